package com.alsato.boost.antivirus.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import utils.DimenUtils;

/**
 * The single-app scan: the app's icon inside a spinning ring, with a line sweeping over it.
 */
public class SpinSingleScanView extends FrameLayout {
    public final ImageView appIconView;
    public final View spinView;
    public final View scanView;
    public final Animation spinAnimation;
    public final Animation scanAnimation;

    public SpinSingleScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int ringSize = DimenUtils.dpToPx(160);
        int iconSize = DimenUtils.dpToPx(64);

        spinView = new View(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(DimenUtils.dpToPx(3), 0xCCFFFFFF, DimenUtils.dpToPx(24), DimenUtils.dpToPx(8));
        spinView.setBackground(ring);
        addView(spinView, new LayoutParams(ringSize, ringSize, Gravity.CENTER));

        appIconView = new ImageView(context);
        addView(appIconView, new LayoutParams(iconSize, iconSize, Gravity.CENTER));

        scanView = new View(context);
        scanView.setBackgroundColor(0x99FFFFFF);
        addView(scanView, new LayoutParams(iconSize, DimenUtils.dpToPx(2), Gravity.CENTER));

        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(1500);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setInterpolator(new LinearInterpolator());

        scanAnimation = new TranslateAnimation(0, 0, -iconSize / 2f, iconSize / 2f);
        scanAnimation.setDuration(1000);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setRepeatMode(Animation.REVERSE);
    }
}
