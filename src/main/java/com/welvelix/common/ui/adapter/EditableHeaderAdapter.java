/*
 * Adds an edit mode with item selection on top of HeaderAdapter. Subclasses keep the selection in
 * doToggleCheck, doSelectAll and doUnSelectAll, each returning whether anything changed. The final
 * public methods run them only in edit mode, then refresh content rows through the header-aware
 * notify methods and tell the listener. Leaving edit mode clears the selection.
 */
package com.welvelix.common.ui.adapter;

/**
 * 带选择功能的RecyclerView的Adapter
 */
public abstract class EditableHeaderAdapter extends HeaderAdapter {

    /**
     * 编辑态, true表示处于编辑态
     */
    private boolean mIsInEditMode = false;

    /**
     * 选择改变的监听器
     */
    private SelectChangedListener mSelectChangedListener;

    /**
     * 获得已选项的数量
     *
     * @return 已选项的数量
     */
    public abstract int getSelectedCount();

    public final boolean isInEditMode() {
        return mIsInEditMode;
    }

    /**
     * 进入或退出编辑态， 退出编辑态时会自动执行unSelectAll
     *
     * @param isEditMode 是否处于编辑态
     */
    public final void setIsInEditMode(boolean isEditMode) {
        // Setting the same mode again does nothing, so the listener and onToggleEditMode fire only
        // on a real switch.
        if (mIsInEditMode == isEditMode) {
            return;
        }

        mIsInEditMode = isEditMode;

        if (!mIsInEditMode) {
            // Content rows are redrawn only if doUnSelectAll reports that it cleared something;
            // the listener below is notified either way.
            if (doUnSelectAll()) {
                notifyContentDataSetChanged();
            }
        }

        // 切换编辑态后总是通知选择改变
        notifySelectChanged();
        // Hook runs after the mode flag and selection are updated, so overrides see the new state.
        onToggleEditMode();
    }

    /**
     * 当前列表是否全部被选中
     *
     * @return true为是，false为否
     */
    public abstract boolean isAllSelected();

    /**
     * 选择所有项
     */
    public final void selectAll() {
        if (!mIsInEditMode) {
            // 编辑态下才允许批量操作
            return;
        }
        // When doSelectAll returns false, neither the rows nor the listener are notified.
        if (doSelectAll()) {
            notifyContentDataSetChanged();
            notifySelectChanged();
        }
    }

    /**
     * 取消选择所有项
     */
    public final void unSelectAll() {
        if (!mIsInEditMode) {
            // 编辑态下才允许批量操作
            return;
        }
        if (doUnSelectAll()) {
            notifyContentDataSetChanged();
            notifySelectChanged();
        }
    }

    /**
     * Return true when the selection changed; false skips the row refresh and the listener call.
     */
    public abstract boolean doToggleCheck(int position);

    public abstract boolean doSelectAll();

    public abstract boolean doUnSelectAll();

    /**
     * Empty by default; override to react to entering or leaving edit mode.
     */
    public void onToggleEditMode() {

    }

    public final void setSelectChangedListener(SelectChangedListener selectChangedListener) {
        mSelectChangedListener = selectChangedListener;
    }

    /**
     * position is a data position without the header; notifyContentItemChanged adds the header
     * offset.
     */
    public final void toggleCheck(int position) {
        if (!mIsInEditMode) {
            // 编辑态下才允许批量操作
            return;
        }
        if (doToggleCheck(position)) {
            notifyContentItemChanged(position);
            notifySelectChanged();
        }
    }

    public void notifySelectChanged() {
        if (mSelectChangedListener != null) {
            mSelectChangedListener.onSelectChanged(this);
        }
    }

    /**
     * 选择状态变化监听, 包括普通状态下选择变化
     */
    public interface SelectChangedListener {

        /**
         * 选中状态发生改变的时候调用
         *
         * @param adapter 实际处理事件的adapter对象
         */
        void onSelectChanged(EditableHeaderAdapter adapter);
    }
}
