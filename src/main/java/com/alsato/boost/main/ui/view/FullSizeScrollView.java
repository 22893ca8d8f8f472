package com.alsato.boost.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view whose single child is at least as tall as the scroll view itself.
 */
public class FullSizeScrollView extends ScrollView {

    public FullSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }
}
