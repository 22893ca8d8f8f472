package com.alsato.boost.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view whose single child is at least as tall as the scroll view itself; it tells a listener
 * how far it has scrolled towards the point where the title bar turns opaque.
 */
public class FullSizeScrollView extends ScrollView {

    public interface TranslucentListener {
        /**
         * @param scroll 0 at the top, 1 from the target point on
         */
        void onScrollChanged(float scroll);
    }

    private TranslucentListener mTranslucentListener;

    public FullSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }

    public void setTranslucentListener(TranslucentListener listener) {
        mTranslucentListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mTranslucentListener != null) {
            float target = 160 * getResources().getDisplayMetrics().density;
            mTranslucentListener.onScrollChanged(Math.min(1f, Math.max(0f, t / target)));
        }
    }
}
