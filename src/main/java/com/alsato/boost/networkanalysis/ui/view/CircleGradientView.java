package com.alsato.boost.networkanalysis.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A circle fading out to its edge; while the wave is on, rings spread out from it.
 */
public class CircleGradientView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean shudWave = true;
    public float waveFraction;
    public ValueAnimator waveAnimator;

    public CircleGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setColor(Color.WHITE);
        wavePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setShudWave(boolean shudWave) {
        this.shudWave = shudWave;
        if (shudWave) {
            startWave();
        } else if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
        invalidate();
    }

    public final void startWave() {
        if (waveAnimator != null) {
            return;
        }
        waveAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        waveAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shudWave) {
            startWave();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        paint.setShader(new RadialGradient(centerX, centerY, radius, 0x66FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(centerX, centerY, radius, paint);
        if (shudWave) {
            wavePaint.setAlpha((int) (255 * (1 - waveFraction)));
            canvas.drawCircle(centerX, centerY, radius * waveFraction, wavePaint);
        }
    }
}
