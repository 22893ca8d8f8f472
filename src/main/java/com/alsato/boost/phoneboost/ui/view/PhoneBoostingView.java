package com.alsato.boost.phoneboost.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import core.app.main.boost.ui.anim.BoostAnimationHelper;

/**
 * The boost animation: a rocket flying through shooting stars over a rising wave.
 */
public class PhoneBoostingView extends FrameLayout {
    public final MeteorStarsView meteorView;
    public final FlyingRocketView rocketView;
    public final WaveView waveView;
    public final BoostAnimationHelper animationHelper;
    public Animator boostAnimator;
    public PhoneBoostingViewListener listener;
    public boolean readyNotified = false;

    public PhoneBoostingView(Context context) {
        this(context, null);
    }

    public PhoneBoostingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        waveView = new WaveView(context);
        addView(waveView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        meteorView = new MeteorStarsView(context);
        addView(meteorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rocketView = new FlyingRocketView(context);
        addView(rocketView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        animationHelper = new BoostAnimationHelper(rocketView, meteorView);
    }

    public void setPhoneBoostingViewListener(PhoneBoostingViewListener listener) {
        this.listener = listener;
        if (readyNotified && listener != null) {
            listener.onBoostingViewReady();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!readyNotified && w > 0 && h > 0) {
            readyNotified = true;
            if (listener != null) {
                listener.onBoostingViewReady();
            }
        }
    }

    public void start() {
        startBoostAnimation();
    }

    public void stop() {
        stopBoostAnimation();
    }

    public void startBoostAnimation() {
        if (boostAnimator != null) {
            return;
        }
        meteorView.running = true;
        meteorView.invalidate();
        waveView.mCanIncreaseWaveAmplitude = true;
        ValueAnimator waveAnimator = ValueAnimator.ofFloat(0, 1);
        waveAnimator.setDuration(1000);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(waveView);
        waveAnimator.start();
        boostAnimator = waveAnimator;
        animationHelper.start(new AnimatorListenerAdapter() {
            public boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                stopBoostAnimation();
                if (listener != null) {
                    listener.onAnimationFinished(PhoneBoostingView.this);
                }
            }
        });
    }

    public void stopBoostAnimation() {
        if (boostAnimator != null) {
            boostAnimator.cancel();
            boostAnimator = null;
        }
        if (animationHelper.animatorSet != null) {
            animationHelper.animatorSet.cancel();
            animationHelper.animatorSet = null;
        }
        meteorView.running = false;
        waveView.mCanIncreaseWaveAmplitude = false;
        rocketView.rocketImage.setVisibility(View.INVISIBLE);
    }

    public interface PhoneBoostingViewListener {
        /**
         * The view has its size: the animation can start.
         */
        default void onBoostingViewReady() {
        }

        default void onAnimationFinished(PhoneBoostingView view) {
        }
    }

    /**
     * {@link PhoneBoostingViewListener} under the name the boost screen knows it by.
     */
    public interface BoostingListener extends PhoneBoostingViewListener {
    }

    /**
     * A wave at the bottom that swells while the boost runs.
     */
    public static class WaveView extends View implements ValueAnimator.AnimatorUpdateListener {
        public boolean mCanIncreaseWaveAmplitude = false;
        public float amplitude = 0;
        public float phase = 0;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Path path = new Path();

        public WaveView(Context context) {
            super(context);
            paint.setColor(Color.argb(60, 255, 255, 255));
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            phase = (float) animation.getAnimatedValue() * (float) (2 * Math.PI);
            if (mCanIncreaseWaveAmplitude && amplitude < getHeight() / 20f) {
                amplitude += 1;
            }
            invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || amplitude <= 0) {
                return;
            }
            float baseLine = height * 0.85f;
            path.reset();
            path.moveTo(0, height);
            for (int x = 0; x <= width; x += 8) {
                path.lineTo(x, baseLine + amplitude * (float) Math.sin(2 * Math.PI * x / width + phase));
            }
            path.lineTo(width, height);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
