/*
 * A FrameLayout subclass whose overrides and constructor only pass through to FrameLayout, so it
 * lays out children like a plain FrameLayout.
 */
package com.alsato.boost.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GuideView extends FrameLayout {

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The (Context, AttributeSet) form is the constructor Android's layout inflater uses when this
     * view appears in XML.
     */
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
