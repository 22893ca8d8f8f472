package com.alsato.boost.securebrowser.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Draws the screenshot of the page being left and shrinks it into the bottom centre, as if the
 * vacuum cleaner below sucked it in.
 */
public class ExitInhaleAnimView extends View {
    public static final long DURATION = 800;

    public interface AnimListener {
        void onAnimationEnd();
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Bitmap bitmap;
    public AnimListener listener;
    public ValueAnimator animator;
    public float fraction;

    public ExitInhaleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExitInhaleAnimListener(AnimListener listener) {
        this.listener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fraction = 0;
        invalidate();
    }

    public void startInhaleAnimation() {
        cancelAnimator();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new FractionUpdateListener());
        animator.addListener(new EndListener());
        animator.start();
    }

    public void cancelAnimator() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || fraction >= 1) {
            return;
        }
        float scale = 1 - fraction;
        canvas.save();
        canvas.scale(scale, scale, getWidth() / 2f, getHeight());
        paint.setAlpha((int) (255 * scale));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    public class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        }
    }

    public class EndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            animator = null;
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    }
}
