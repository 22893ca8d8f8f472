/*
 * Base adapter for ThinkRecyclerView that reports emptiness from the content count and a loading
 * flag.
 */
package com.welvelix.common.ui.adapter;

import com.welvelix.common.ui.view.ThinkRecyclerView;

/**
 * ThinkRecyclerView 的 Adapter 基类
 */
public abstract class ThinkRecyclerAdapter extends EditableHeaderAdapter implements ThinkRecyclerView.EmptyStateListener {

    /**
     * 是否正在加载
     */
    private boolean mLoading = true;

    public boolean getLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    /**
     * 数据是否为空, 加载中时不算为空
     *
     * @return true为空, false为非空
     */
    @Override
    public final boolean isEmpty() {
        // mLoading starts true, so the list is not reported empty until setLoading(false); the
        // header is not counted.
        return !mLoading && getContentItemCount() <= 0;
    }
}
