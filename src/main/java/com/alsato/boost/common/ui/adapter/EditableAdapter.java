/*
 * Base RecyclerView adapter with a multi-select edit mode. selectAll, unSelectAll and toggleCheck
 * act only in edit mode and delegate to the subclass do methods. When those report a change, the
 * rows are refreshed and the single registered SelectChangedListener is notified. Single-item
 * toggles rebind with a private payload, which binding code can detect through
 * isToggleCheckPayload to update just the check state.
 */
package com.alsato.boost.common.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class EditableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * A plain Object uses identity equality, so contains matches only this exact instance.
     */
    private static final Object TOGGLE_CHECK_PAYLOAD = new Object();
    private boolean mIsInEditMode = false;

    public static boolean isToggleCheckPayload(@NonNull List<Object> payloads) {
        return payloads.contains(TOGGLE_CHECK_PAYLOAD);
    }

    public final boolean isInEditMode() {
        return mIsInEditMode;
    }

    /**
     * 设置是否开启多选模式.
     *
     * @param isInEditMode true为多选模式，false为取消多选模式
     */
    public void setInEditMode(boolean isInEditMode) {
        // Unlike setIsInEditMode, this changes the flag without notifying the listener.
        mIsInEditMode = isInEditMode;
    }

    /**
     * <div class="zh-CN">
     * 设置编辑模式，状态发生变化时通知选择监听器。
     */
    public final void setIsInEditMode(boolean isInEditMode) {
        // The early return makes the listener fire only on a real switch.
        if (mIsInEditMode == isInEditMode) {
            return;
        }

        mIsInEditMode = isInEditMode;
        notifySelectChanged();
    }

    public abstract boolean doSelectAll();

    public final void selectAll() {
        if (!mIsInEditMode) {
            return;
        }

        if (doSelectAll()) {
            notifyDataSetChanged();
            notifySelectChanged();
        }
    }

    public abstract boolean doUnSelectAll();

    public final void unSelectAll() {
        if (!mIsInEditMode) {
            return;
        }

        if (doUnSelectAll()) {
            notifyDataSetChanged();
            notifySelectChanged();
        }
    }

    public abstract boolean doToggleCheck(int position);

    public final void toggleCheck(int position) {
        if (!mIsInEditMode) {
            return;
        }

        if (doToggleCheck(position)) {
            // The payload lets the row's partial bind update only its check state instead of doing
            // a full rebind.
            notifyItemChanged(position, TOGGLE_CHECK_PAYLOAD);
            notifySelectChanged();
        }
    }

    public abstract boolean isAllSelected();

    public final void notifySelectChanged() {
        if (mSelectChangedListener != null) {
            mSelectChangedListener.onSelectChanged(this);
        }
    }

    private SelectChangedListener mSelectChangedListener;

    public final void setSelectChangedListener(SelectChangedListener listener) {
        // Only one listener is held: a new call replaces it, and null removes it.
        mSelectChangedListener = listener;
    }

    public interface SelectChangedListener{
        void onSelectChanged(EditableAdapter adapter);
    }

}
