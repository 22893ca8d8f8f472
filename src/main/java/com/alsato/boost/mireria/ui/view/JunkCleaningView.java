package com.alsato.boost.mireria.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import shared.boost.app.junk.ui.view.CleaningAnimationController;

/**
 * The cleaning animation: a spinning fan that draws bits of junk in from the edges.
 */
public class JunkCleaningView extends FrameLayout {
    public final ImageView fanView;
    public final JunkItemsAnimation junkItemsAnimation;
    public final CleaningAnimationController animationController;

    public JunkCleaningView(Context context) {
        this(context, null);
    }

    public JunkCleaningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        fanView = new ImageView(context);
        fanView.setImageResource(R.drawable.img_vector_junk_cleaning_fan);
        addView(fanView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        junkItemsAnimation = new JunkItemsAnimation();
        animationController = new CleaningAnimationController(fanView);
    }

    public void startCleaning() {
        animationController.start();
        junkItemsAnimation.isAnimating = true;
        post(junkItemsAnimation);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (junkItemsAnimation.isAnimating) {
            junkItemsAnimation.draw(canvas, getWidth() / 2f, getHeight() / 2f);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        junkItemsAnimation.isAnimating = false;
        removeCallbacks(junkItemsAnimation);
        super.onDetachedFromWindow();
    }

    /**
     * Bits of junk that fly from the edge of the view into its centre, while {@link #isAnimating}.
     */
    public class JunkItemsAnimation implements Runnable {
        private static final int JUNK_COUNT = 12;
        private static final long FRAME_DELAY = 16;

        public boolean isAnimating = false;
        public final float[] angles = new float[JUNK_COUNT];
        public final float[] distances = new float[JUNK_COUNT];
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Random random = new Random();

        public JunkItemsAnimation() {
            paint.setColor(Color.WHITE);
            for (int i = 0; i < JUNK_COUNT; i++) {
                angles[i] = random.nextFloat() * 360;
                distances[i] = random.nextFloat();
            }
        }

        @Override
        public void run() {
            if (!isAnimating) {
                return;
            }
            for (int i = 0; i < JUNK_COUNT; i++) {
                distances[i] -= 0.02f;
                if (distances[i] <= 0) {
                    distances[i] = 1;
                    angles[i] = random.nextFloat() * 360;
                }
            }
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }

        public void draw(Canvas canvas, float centerX, float centerY) {
            float radius = Math.min(centerX, centerY);
            for (int i = 0; i < JUNK_COUNT; i++) {
                double angle = Math.toRadians(angles[i]);
                float distance = distances[i] * radius;
                paint.setAlpha((int) (255 * distances[i]));
                canvas.drawCircle(centerX + (float) (Math.cos(angle) * distance),
                        centerY + (float) (Math.sin(angle) * distance), radius / 30f + 2, paint);
            }
        }
    }
}
