package com.welvelix.common.ui.recyclerviewfastscroller.vertical;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A handle beside a long list that shows where the list is and jumps the list when dragged; it
 * shows while the list scrolls and hides after a timeout.
 */
public class VerticalRecyclerViewFastScroller extends View {
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecyclerView mRecyclerView;
    private long mTimeout = 1500;
    private boolean mInUse = true;
    private float mScrollFraction;

    private final Runnable mHideRunnable = () -> setVisibility(INVISIBLE);

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
            mScrollFraction = range <= 0 ? 0f : recyclerView.computeVerticalScrollOffset() / (float) range;
            if (mInUse && range > 0) {
                setVisibility(VISIBLE);
                removeCallbacks(mHideRunnable);
                postDelayed(mHideRunnable, mTimeout);
            }
            invalidate();
        }
    };

    public VerticalRecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public VerticalRecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandlePaint.setColor(0x99000000);
        setVisibility(INVISIBLE);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    public void setInUse(boolean inUse) {
        mInUse = inUse;
        if (!inUse) {
            setVisibility(INVISIBLE);
        }
    }

    public RecyclerView.OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null || !mInUse) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            int count = mRecyclerView.getAdapter().getItemCount();
            mRecyclerView.scrollToPosition(Math.min(count - 1, (int) (fraction * count)));
            removeCallbacks(mHideRunnable);
            return true;
        }
        postDelayed(mHideRunnable, mTimeout);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float handleHeight = getHeight() / 8f;
        float top = (getHeight() - handleHeight) * mScrollFraction;
        canvas.drawRoundRect(0, top, getWidth(), top + handleHeight, getWidth() / 2f, getWidth() / 2f, mHandlePaint);
    }
}
