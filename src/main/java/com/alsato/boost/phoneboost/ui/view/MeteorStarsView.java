/*
 * Animates twenty white vertical line segments falling down the view. onMeasure gives every meteor
 * the measured width and height as bounds, activates it, and places it randomly. While the public
 * running flag is true, each onDraw paints the active meteors and moves them down by speed pixels.
 * Meteors that pass the bounds respawn, and the next frame is scheduled about 10 ms later. The
 * fall speed starts at 10 dp and can be animated through speedProperty.
 */
package com.alsato.boost.phoneboost.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Property;
import android.view.View;

import com.welvelix.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * View for showing shooting stars.
 */
public class MeteorStarsView extends View {
    public int speed;
    public List<Meteor> meteors;
    public boolean running = false;

    /**
     * Named "meteor_speed", this property lets an animator change how many pixels each meteor
     * falls per frame.
     */
    public static final Property<MeteorStarsView, Integer> speedProperty =
            new Property<MeteorStarsView, Integer>(Integer.class, "meteor_speed") {
                @Override
                public Integer get(MeteorStarsView object) {
                    return object.getMeteorSpeed();
                }

                @Override
                public void set(MeteorStarsView object, Integer value) {
                    object.setMeteorSpeed(value);
                }
            };

    public MeteorStarsView(Context context) {
        super(context);
        speed = DisplayUtils.dpToPx(getContext(), 10);
        meteors = new ArrayList<>();
        for (int i = 0; i < 20; ++i) {
            Meteor m = new Meteor();
            meteors.add(m);
        }
    }

    public int getMeteorSpeed() {
        return speed;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (running) {
            for (Meteor m : meteors) {
                // Meteors stay inactive until onMeasure has given them positive bounds.
                if (!m.active) continue;

                canvas.drawLine(m.x, m.y, m.x, m.y + m.length, m.paint);
                // The move happens after the line is drawn, so the new position appears on the
                // next frame.
                m.y += speed;
                if (m.x > m.maxX || m.y > m.maxY) {
                    // Respawn the meteor at a new random position.
                    m.reset();
                }
            }
            // Each frame schedules the next one. Once running becomes false, no further frame is
            // posted and the animation stops.
            postInvalidateDelayed(10);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A zero-size pass is skipped because reset would call Random.nextInt(0), which throws
        // IllegalArgumentException.
        if (width > 0 && height > 0) {
            for (Meteor m : meteors) {
                m.maxX = width;
                m.maxY = height;
                // Every measure pass re-randomizes all meteors, so a layout change restarts their
                // positions.
                m.active = true;
                m.reset();
            }
        }
    }

    public void setMeteorSpeed(int speed) {
        this.speed = speed;
    }

    public class Meteor {
        public int x, y;
        public int length = 0;
        public boolean active = false;
        public int strokeWidth;
        public int maxX, maxY;
        public Paint paint;
        public Random random;

        public Meteor() {
            this.strokeWidth = DisplayUtils.dpToPx(getContext(), 2);
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(this.strokeWidth);
            random = new Random();
        }

        public void reset() {
            x = random.nextInt(maxX);
            y = random.nextInt(maxY);
            int maxLength = DisplayUtils.dpToPx(MeteorStarsView.this.getContext(), 40);
            // The length ranges from 40 dp up to 15 dp more, exclusive. At density 2 that is 80 +
            // nextInt(30), giving 80 to 109 px.
            length = random.nextInt(DisplayUtils.dpToPx(MeteorStarsView.this.getContext(), 15)) + maxLength;
            // Alpha is 50 to 169 out of 255, so meteors vary in brightness.
            paint.setAlpha(random.nextInt(120) + 50);
        }
    }
}
