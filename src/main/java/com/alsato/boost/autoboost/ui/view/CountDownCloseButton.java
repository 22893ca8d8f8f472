/*
 * Draws a round close button: a white filled circle, a black cross and a gray arc that grows
 * clockwise from the top as a count-down runs. startAnimation drives a ValueAnimator from 0 to 100
 * over countDownDuration milliseconds. Each update goes through setProgress, which turns the value
 * into sweepAngle and schedules a redraw, and an update whose value is 100 calls the listener's
 * onClose. stopAnimation detaches and cancels the animator, and startAnimation calls it first so
 * only one animator runs.
 */
package com.alsato.boost.autoboost.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CountDownCloseButton extends View {

    /**
     * Count-down length in milliseconds; a new value only affects animators started after it is
     * set.
     */
    public long countDownDuration = 8000;

    public ValueAnimator countDownAnimator;
    public Paint progressPaint;
    public Paint backgroundPaint;
    public Paint checkPaint;
    public RectF arcRect;
    public Path checkPath = new Path();

    /**
     * Canvas angles run clockwise from three o'clock, so -90 puts the arc's start at twelve
     * o'clock.
     */
    public float startAngle = -90;
    public float sweepAngle;

    public CountDownCloseButtonListener closeListener;

    public CountDownCloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.GRAY);
        progressPaint.setStrokeWidth(4);

        checkPaint = new Paint();
        checkPaint.setColor(Color.BLACK);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setAntiAlias(true);
        checkPaint.setDither(true);
        checkPaint.setStrokeWidth(4);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);

        arcRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float centerPointX = width / 2;
        float centerPointY = height / 2;
        // The radius comes from the width alone, so the circle fills the view only when the view
        // is square.
        float radius = width / 2;

        canvas.drawCircle(centerPointX, centerPointY, radius, backgroundPaint);

        // Draw the close cross
        checkPath.reset();
        // The cross spans 30% to 70% of each side; in a 100x100 view it runs from (30,30) to
        // (70,70) and from (70,30) to (30,70).
        checkPath.moveTo(30 * width / 100, 30 * height / 100);
        checkPath.lineTo(70 * width / 100, 70 * height / 100);
        checkPath.moveTo(70 * width / 100, 30 * height / 100);
        checkPath.lineTo(30 * width / 100, 70 * height / 100);
        canvas.drawPath(checkPath, checkPaint);

        // The arc's bounds are inset by half the stroke width so the stroke stays inside the
        // circle; with stroke 4 and width 100 the rect spans 2 to 98.
        arcRect.set(progressPaint.getStrokeWidth() / 2 + (centerPointX - radius), progressPaint.getStrokeWidth() / 2 + (centerPointY - radius),
                centerPointX + radius - progressPaint.getStrokeWidth() / 2, centerPointY + radius - progressPaint.getStrokeWidth() / 2);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, progressPaint);
    }

    public void setCountDownCloseButtonListener(CountDownCloseButtonListener listener) {
        closeListener = listener;
    }

    public void setCountDownDuration(long countDownDuration) {
        this.countDownDuration = countDownDuration;
    }

    public void startAnimation() {
        stopAnimation();
        countDownAnimator = ValueAnimator.ofInt(0, 100);
        countDownAnimator.setDuration(countDownDuration);
        countDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                setProgress(progress);
                if (progress >= 100 && closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        countDownAnimator.start();
    }

    public void stopAnimation() {
        if (countDownAnimator != null) {
            // Listeners are removed before cancel so no further update from this animator reaches
            // setProgress or onClose; sweepAngle keeps its last value.
            countDownAnimator.removeAllUpdateListeners();
            countDownAnimator.cancel();
            countDownAnimator = null;
        }
    }

    private void setProgress(int progress) {
        // A progress of 100 maps to a full circle
        float angel = (float) (progress * 3.6);

        // For progress 50 the angle is 180, a half circle.
        if (angel <= 360) {
            sweepAngle = angel;
            postInvalidate();
        } else {
            startAngle = -90;
            sweepAngle = 0;
        }

    }

    public interface CountDownCloseButtonListener {
        void onClose();
    }

}
