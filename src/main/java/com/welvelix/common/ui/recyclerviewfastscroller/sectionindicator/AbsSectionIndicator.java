/*
 * Base for a fast-scroller section indicator: a FrameLayout that moves vertically to follow scroll
 * progress, while subclasses supply the section display, default background color and layout id.
 * The position calculator is created on the first layout pass from the parent's and the
 * indicator's heights, so setProgress relies on onLayout having run first.
 */
package com.welvelix.common.ui.recyclerviewfastscroller.sectionindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.core.base.ui.fastscroller.calculation.Range;
import lib.core.base.ui.fastscroller.calculation.position.PositionCalculator;
import lib.core.base.ui.fastscroller.indicator.SectionIndicator;

public abstract class AbsSectionIndicator extends FrameLayout implements SectionIndicator {
    public PositionCalculator positionCalculator;

    protected AbsSectionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // lib.core.base.ui.fastscroller.indicator.SectionIndicator
    public abstract void setSection(Object section);

    @Override // lib.core.base.ui.fastscroller.indicator.SectionIndicator
    public void setProgress(float progress) {
        // Maps progress to a Y offset through the calculator, which is still null until the first
        // onLayout.
        setY(this.positionCalculator.calculatePosition(progress));
    }

    public abstract int getDefaultBackgroundColor();

    public abstract int getDefaultLayoutId();

    @Override // android.widget.FrameLayout, android.view.View, android.view.ViewGroup
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The range is set once, so later changes to the parent's height keep the first range; for
        // example, a 1000 px parent and an 80 px indicator give 0 to 920.
        if (this.positionCalculator == null) {
            // The indicator can move between the top of the parent and its bottom minus its own height
            Range range = new Range(0.0f, ((ViewGroup) getParent()).getHeight() - getHeight());
            this.positionCalculator = new PositionCalculator(range);
        }
    }
}
