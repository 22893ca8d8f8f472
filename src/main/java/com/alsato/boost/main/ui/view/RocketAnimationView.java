package com.alsato.boost.main.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The rocket over the main screen's boost button: it floats while idle and is launched by the
 * screen when the user boosts.
 */
public class RocketAnimationView extends FrameLayout {

    public interface RocketAnimationViewListener {
        void onRocketClicked();
    }

    public final ImageView rocketImageView;
    public final ObjectAnimator floatAnimator;
    public boolean animationLocked;
    public RocketAnimationViewListener listener;

    public RocketAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rocketImageView = new ImageView(context);
        rocketImageView.setImageResource(R.drawable.img_rocket_green);
        addView(rocketImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        rocketImageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRocketClicked();
            }
        });
        float distance = 6 * getResources().getDisplayMetrics().density;
        floatAnimator = ObjectAnimator.ofFloat(rocketImageView, View.TRANSLATION_Y, -distance, distance);
        floatAnimator.setDuration(1200);
        floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
        floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setRocketAnimationViewListener(RocketAnimationViewListener listener) {
        this.listener = listener;
    }

    /**
     * @param rocketType 0 green, 1 orange, 2 red
     */
    public void setRocketType(int rocketType) {
        int resId = rocketType == 2 ? R.drawable.img_rocket_red
                : rocketType == 1 ? R.drawable.img_rocket_orange : R.drawable.img_rocket_green;
        rocketImageView.setImageResource(resId);
    }
}
