/*
 * RecyclerView adapter that can show one header view at adapter position 0, ahead of the content
 * rows. Subclasses implement counting, view types, creation and binding of content in data
 * positions. The final overrides translate adapter positions by subtracting getHeaderCount, which
 * is 1 when a header view is set and 0 otherwise. The header is drawn by moving the stored view
 * into a FrameLayout holder on each bind, and adding or removing it notifies position 0.
 */
package com.welvelix.common.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 可添加头部的Adapter
 */
public abstract class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view type for the header row; content view types from getContentItemViewType must
     * differ from it, or their rows would be created as header holders.
     */
    private static final int VIEW_TYPE_HEADER = 8848;
    /**
     * 头部View
     */
    private View mHeaderView;

    /**
     * 获得实际数据显示的数量, 不包括头部
     *
     * @return item count
     */
    public abstract int getContentItemCount();

    /**
     * 获得数据的itemId
     *
     * @param dataPosition item position
     * @return item id
     */
    public long getContentItemId(int dataPosition) {
        // Default id for content rows, the same -1 that getItemId gives the header.
        return -1;
    }

    /**
     * 获得实际数据对应的viewType, 不包含头部
     *
     * @param dataPosition item position
     * @return view type
     */
    public abstract int getContentItemViewType(int dataPosition);

    /**
     * 获得实际数据的ViewHolder, 不包括头部
     *
     * @param parent   parent view
     * @param viewType view type
     * @return view holder
     */
    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 绑定实际数据的ViewHolder
     *
     * @param holder       view holder
     * @param dataPosition item position
     */
    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int dataPosition);

    /**
     * Payload-aware bind that falls back to the full bind; override it to apply partial updates.
     */
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int dataPosition, @NonNull List<Object> payloads) {
        onBindContentViewHolder(holder, dataPosition);
    }

    public final int getHeaderCount() {
        return mHeaderView != null ? 1 : 0;
    }

    /**
     * With a header, data position 0 maps to view position 1; without one it stays 0.
     * getDataPosition is the inverse.
     */
    public final int getViewPosition(int dataPosition) {
        return getHeaderCount() + dataPosition;
    }

    public final int getDataPosition(int viewPosition) {
        return viewPosition - getHeaderCount();
    }

    /**
     * 通知列表内容变化, 如果存在头部, 适配头部
     */
    public final void notifyContentDataSetChanged() {
        // Skips an empty list; otherwise marks every row after the header, e.g. a header plus 5
        // rows gives a range starting at 1 with count 5.
        if (this.getItemCount() > 0) {
            notifyItemRangeChanged(getHeaderCount(), this.getItemCount() - getHeaderCount());
        }
    }

    /**
     * 通知列表某个item内容变化, 如果存在头部, 适配头部
     *
     * @param dataPosition 数据的position
     */
    public final void notifyContentItemChanged(int dataPosition) {
        // dataPosition is shifted past the header before notifying, so callers pass the same index
        // they bind with.
        if (this.getItemCount() > 0) {
            notifyItemChanged(getViewPosition(dataPosition));
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup container;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
        }
    }

    @Override
    public final int getItemCount() {
        return getContentItemCount() + getHeaderCount();
    }

    @Override
    public final long getItemId(int position) {
        // Any position below the header count is the header; with no header this check never
        // passes.
        if (position < getHeaderCount()) {
            return -1;
        }
        return getContentItemId(getDataPosition(position));
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return VIEW_TYPE_HEADER;
        }
        return getContentItemViewType(getDataPosition(position));
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // The header holder is an empty full-width FrameLayout; the actual header view is
            // attached to it at bind time.
            FrameLayout layout = new FrameLayout(parent.getContext());
            layout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderViewHolder(layout);
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderCount()) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // A View can have only one parent, so the header is detached from whatever holder held
            // it before; removeAllViews then empties this container before the header is added.
            ViewGroup parent = (ViewGroup) mHeaderView.getParent();
            if (parent != null) {
                parent.removeView(mHeaderView);
            }
            headerHolder.container.removeAllViews();
            headerHolder.container.addView(mHeaderView);
        } else {
            onBindContentViewHolder(holder, getDataPosition(position));
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (position < getHeaderCount()) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Same header attach steps as the bind without payloads; payloads are not used for the
            // header row.
            ViewGroup parent = (ViewGroup) mHeaderView.getParent();
            if (parent != null) {
                parent.removeView(mHeaderView);
            }
            headerHolder.container.removeAllViews();
            headerHolder.container.addView(mHeaderView);
        } else {
            onBindContentViewHolder(holder, getDataPosition(position), payloads);
        }
    }

    /**
     * 添加头部
     *
     * @param headerView headerView
     * @return 是否已经存在头部
     */
    public final boolean addHeaderView(View headerView) {
        // Replacing an existing header notifies a change at 0, and a first header notifies an
        // insertion; passing null clears the field without notifying. Returns whether a header
        // existed before.
        boolean isAlreadyHasHeaderView = mHeaderView != null;
        mHeaderView = headerView;

        if (mHeaderView != null) {
            if (isAlreadyHasHeaderView) {
                notifyItemChanged(0);
            } else {
                notifyItemInserted(0);
            }
        }

        return isAlreadyHasHeaderView;
    }

    /**
     * 移除头部, 移除后需要重新添加才能正常显示
     */
    public final void removeHeaderView() {
        // Does nothing when no header is set; otherwise the row at 0 is reported removed.
        if (mHeaderView != null) {
            mHeaderView = null;
            notifyItemRemoved(0);
        }
    }
}
