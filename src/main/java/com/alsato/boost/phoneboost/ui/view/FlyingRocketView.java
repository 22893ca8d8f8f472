/*
 * A frame layout that inflates a rocket image and hides it at first. Two animatable properties
 * move the image's x and y, and each move posts a redraw. On every draw, a flame rectangle is
 * painted from just inside the rocket's bottom down to the canvas bottom, and the children are
 * drawn after it. The class also holds an AnimatorSet, a listener, and three fixed durations in
 * milliseconds for callers that run the flight.
 */
package com.alsato.boost.phoneboost.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class FlyingRocketView extends FrameLayout {
    public Paint paint;
    public ImageView rocketImage;

    public AnimatorSet animator;
    public FlyingRocketViewListener listener;

    /**
     * Exposes the private x setter and getter under the name "rocket_x", so a property animator
     * can move the rocket image horizontally.
     */
    public static final Property<FlyingRocketView, Float> rocketXProperty =
            new Property<FlyingRocketView, Float>(Float.class, "rocket_x") {
                @Override
                public Float get(FlyingRocketView object) {
                    return object.getRocketX();
                }

                @Override
                public void set(FlyingRocketView object, Float value) {
                    object.setRocketX(value);
                }
            };

    public static final Property<FlyingRocketView, Float> rocketYProperty =
            new Property<FlyingRocketView, Float>(Float.class, "rocket_y") {
                @Override
                public Float get(FlyingRocketView object) {
                    return object.getRocketY();
                }

                @Override
                public void set(FlyingRocketView object, Float value) {
                    object.setRocketY(value);
                }
            };

    public FlyingRocketView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_phone_boosting, this);
        rocketImage = (ImageView) view.findViewById(R.id.iv_rocket);
        // While the rocket is invisible, dispatchDraw paints no flame.
        rocketImage.setVisibility(INVISIBLE);
        paint = new Paint();
        paint.setColor(0xffffcc3e);
    }

    public static int[] getAnimationDurations() {
        return new int[]{500, 5000, 100};
    }

    public void setFlyingRocketViewListener(FlyingRocketViewListener listener) {
        this.listener = listener;
    }

    private float getRocketX() {
        return rocketImage.getX();
    }

    private float getRocketY() {
        return rocketImage.getY();
    }

    private void setRocketX(float x) {
        rocketImage.setX(x);
        // Posting an invalidate makes dispatchDraw run again, so the flame follows the rocket's
        // new position.
        postInvalidate();
    }

    private void setRocketY(float y) {
        rocketImage.setY(y);
        postInvalidate();
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        int rocketWidth = rocketImage.getWidth();
        int rocketHeight = rocketImage.getHeight();
        if (rocketImage.getVisibility() == View.VISIBLE) {
            // The flame is drawn only while the rocket's bottom edge lies strictly inside the
            // canvas height.
            if (rocketImage.getY() + rocketHeight > 0 && rocketImage.getY() + rocketHeight < canvas.getHeight()) {

                // For example, a 100 by 140 px rocket gets a 15 px flame with left edge at x + 42,
                // since (100 - 15) / 2 = 42 in integer division. The flame's top is at y + 120
                // (140 * 6 / 7).
                int fireWidth = (int) (rocketWidth * 0.15f);
                float fireLeft = rocketImage.getX() + (rocketWidth - fireWidth) / 2;
                canvas.drawRect(fireLeft, rocketImage.getY() + rocketHeight * 6 / 7,
                        fireLeft + fireWidth, canvas.getHeight(), paint);
            }
        }

        // Children are drawn after the flame so the rocket image covers the flame's upper end.
        super.dispatchDraw(canvas);
    }

    public interface FlyingRocketViewListener {
    }
}
