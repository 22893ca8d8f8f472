package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows an empty view in its place while its adapter reports itself empty.
 */
public class ThinkRecyclerView extends RecyclerView {

    /**
     * An adapter that tells whether it has nothing to show (it may be loading, which is not empty).
     */
    public interface EmptyStateListener {
        boolean isEmpty();
    }

    private View mEmptyView;
    private boolean mInteractive = true;

    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public ThinkRecyclerView(Context context) {
        super(context);
    }

    public ThinkRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThinkRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        updateEmptyView();
    }

    /**
     * A list that is not interactive ignores touches (while it is being cleaned, for example).
     */
    public void setIsInteractive(boolean interactive) {
        mInteractive = interactive;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !mInteractive || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !mInteractive || super.onTouchEvent(event);
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView == null) {
            return;
        }
        Adapter adapter = getAdapter();
        boolean empty;
        if (adapter instanceof EmptyStateListener) {
            empty = ((EmptyStateListener) adapter).isEmpty();
        } else {
            empty = adapter == null || adapter.getItemCount() == 0;
        }
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
