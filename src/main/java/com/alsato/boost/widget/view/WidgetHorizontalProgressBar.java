/*
 * Horizontal widget progress bar that picks one of three caller-supplied drawables from the value
 * and mode, then sets the progress.
 */
package com.alsato.boost.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WidgetHorizontalProgressBar extends ProgressBar {

    public WidgetHorizontalProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void updateProgressDrawable(int progress,
                                       Drawable drawableLow,
                                       Drawable drawableMedium,
                                       Drawable drawableHigh,
                                       ProgressMode mode) {

        // BATTERY maps high values to drawableLow: 50 or more picks low, 20 to 49 medium and below
        // 20 high, so 35 gives medium.
        if (mode == ProgressMode.BATTERY) {
            if (progress >= 50) {
                setProgressDrawable(drawableLow);
            } else if (progress >= 20) {
                setProgressDrawable(drawableMedium);
            } else {
                setProgressDrawable(drawableHigh);
            }
        } else if (mode == ProgressMode.CLEAN) {
            // CLEAN runs the other way: 70 or more picks high, 50 to 69 medium and below 50 low,
            // so the same 35 gives low.
            if (progress >= 70) {
                setProgressDrawable(drawableHigh);
            } else if (progress >= 50) {
                setProgressDrawable(drawableMedium);
            } else {
                setProgressDrawable(drawableLow);
            }
        }
        // Progress is set after the drawable so the new drawable receives the current level; a
        // null mode leaves the drawable unchanged.
        setProgress(progress);
    }

    @Override
    public void setBackground(Drawable drawable) {
        super.setBackground(drawable);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    public enum ProgressMode {
        CLEAN,
        BATTERY
    }
}
