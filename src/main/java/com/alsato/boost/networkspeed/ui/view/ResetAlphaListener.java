package com.alsato.boost.networkspeed.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the gauge has faded in, leaves its texts and needle fully shown.
 */
public class ResetAlphaListener extends AnimatorListenerAdapter {
    public final GaugeView gaugeView;

    public ResetAlphaListener(GaugeView gaugeView) {
        this.gaugeView = gaugeView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GaugeView.resetAlpha(gaugeView);
    }
}
