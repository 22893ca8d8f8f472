/*
 * Progress bar whose foreground color is chosen from the progress value on each setProgress call,
 * using two adjustable thresholds; the background color is fixed once in the constructor.
 */
package com.alsato.boost.devicestatus.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welvelix.common.ui.view.HorizontalProgressBar;

// HorizontalProgressBar can set color display for different progress section.
// <secondary ~ third> Orange, <0 ~ secondary> Green, <third ~ 100> Red
public class ColorfulHorizontalProgressBar extends HorizontalProgressBar {
    private static final int GOOD_COLOR = 0xFF32A841;
    private static final int WARN_COLOR = 0xFFFFC200;
    private static final int DANGER_COLOR = 0xFFF54133;

    public int secondaryBoundary = 33;
    public int thirdBoundary = 66;

    public ColorfulHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(0xFFF3F3F3);
    }

    /**
     * Changing a boundary does not recolor the bar; the new value takes effect on the next
     * setProgress call.
     */
    public void setSecondaryBoundary(int secondaryBoundary) {
        this.secondaryBoundary = secondaryBoundary;
    }

    public void setThirdBoundary(int thirdBoundary) {
        this.thirdBoundary = thirdBoundary;
    }

    @Override
    public void setProgress(int progress) {
        // Boundaries are inclusive. With the defaults 33 and 66, progress 33 gets GOOD_COLOR, 34
        // to 66 get WARN_COLOR, and 67 and above get DANGER_COLOR. The color is set before the
        // call to super.
        if (progress <= secondaryBoundary) {
            this.setForegroundColor(GOOD_COLOR);
        } else if (progress <= thirdBoundary) {
            this.setForegroundColor(WARN_COLOR);
        } else {
            this.setForegroundColor(DANGER_COLOR);
        }
        super.setProgress(progress);
    }
}
