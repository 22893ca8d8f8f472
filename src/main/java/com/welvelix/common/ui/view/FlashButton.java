package com.welvelix.common.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that draws a light flashing across it, to draw the eye to it, while flashing is enabled.
 */
public class FlashButton extends AppCompatButton {
    private final Paint mFlashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mFlashPosition = -1f;

    public FlashButton(Context context) {
        super(context);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlashEnabled(boolean enabled) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mFlashPosition = -1f;
        if (enabled) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(1500);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(animation -> {
                mFlashPosition = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        setFlashEnabled(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFlashPosition < 0f || getWidth() == 0) {
            return;
        }
        float flashWidth = getWidth() / 4f;
        float start = -flashWidth + (getWidth() + flashWidth) * mFlashPosition;
        mFlashPaint.setShader(new LinearGradient(start, 0, start + flashWidth, 0,
                new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(start, 0, start + flashWidth, getHeight(), mFlashPaint);
    }
}
