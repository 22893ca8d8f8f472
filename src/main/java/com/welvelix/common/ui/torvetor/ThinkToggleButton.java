package com.welvelix.common.ui.torvetor;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * An on/off switch drawn as a rounded track with a round thumb; the thumb slides when animated.
 */
public class ThinkToggleButton extends View {

    public interface ThinkToggleButtonListener {
        void onToggleStateChanged(ThinkToggleButton toggleButton, boolean isOn);
    }

    public boolean isToggleOn;
    public ThinkToggleButtonListener listener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mThumbPosition;
    private ValueAnimator mAnimator;

    public ThinkToggleButton(Context context) {
        this(context, null);
    }

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThinkToggleButtonListener(ThinkToggleButtonListener listener) {
        this.listener = listener;
    }

    public void turnOn(boolean animate) {
        setToggle(true, animate);
    }

    public void turnOff(boolean animate) {
        setToggle(false, animate);
    }

    private void setToggle(boolean on, boolean animate) {
        boolean changed = isToggleOn != on;
        isToggleOn = on;
        float target = on ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (animate) {
            mAnimator = ValueAnimator.ofFloat(mThumbPosition, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(animation -> {
                mThumbPosition = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mThumbPosition = target;
            invalidate();
        }
        if (changed && listener != null) {
            listener.onToggleStateChanged(this, on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float width = getWidth();
        int onColor = ContextCompat.getColor(getContext(), R.color.th_primary);
        int offColor = ContextCompat.getColor(getContext(), R.color.th_toggle_off);
        mPaint.setColor(mThumbPosition > 0.5f ? onColor : offColor);
        mRect.set(0, height / 4, width, height * 3 / 4);
        canvas.drawRoundRect(mRect, height / 4, height / 4, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        float radius = height / 2 - 1;
        float cx = radius + 1 + (width - 2 * radius - 2) * mThumbPosition;
        canvas.drawCircle(cx, height / 2, radius, mPaint);
    }
}
