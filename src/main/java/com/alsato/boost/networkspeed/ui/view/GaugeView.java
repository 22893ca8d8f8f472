/*
 * Draws a speedometer-style gauge that sweeps 270 degrees. It has a faint background track, a
 * coloured progress arc with a wider glow, scale labels, a rotated pointer bitmap, and the current
 * value and unit text centred inside. The constructor reads colours, sizes and durations from
 * styled attributes or falls back to fixed defaults. onSizeChanged computes the centre, label
 * radius and arc rectangles, and onDraw reads them from those fields. updateSpeed maps a byte
 * count to a pointer angle through angleForValue and animates toward it. reset animates the
 * pointer back to the start, and the animating, resetting and resetAnimating flags keep either
 * animation from starting twice.
 */
package com.alsato.boost.networkspeed.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;

import com.alsato.boost.networkspeed.ui.activity.NetworkSpeedTestMainActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.Arrays;

import helper.SpeedUnitHelper;

import utils.DimenUtils;

import gaugelistener.GaugeListenerImpl;

import anim.ValueUpdateListener;

import gauge.GaugeAlphaUpdateListener;
import gauge.ResetAnimationEndListener;
import gauge.SpeedAnimationEndListener;

public class GaugeView extends View {
    public static final int DEFAULT_TYPE = 0;
    public float centerX;
    public float centerY;
    public float radius;
    public float trackWidth;
    public float glowWidth;
    public RectF arcRect;
    public RectF glowRect;

    /**
     * Nine labels give eight equal sections of 270 / 8 = 33.75 degrees each. Both the drawn labels
     * and the angle mapping multiply these values by scaleFactor.
     */
    public final ArrayList<Integer> scaleValues = new ArrayList<>(
            Arrays.asList(0, 5, 10, 15, 20, 30, 50, 75, 100));

    public String valueText = "0";
    public String unitText = "bps";

    public boolean animating = false;
    public boolean resetting = false;
    public boolean resetAnimating = false;

    /**
     * Passed to SpeedUnitHelper.getUnitType in onDraw. A result of 0 selects the download colours
     * and 1 the upload colours, while any other result keeps whatever colours the paints already
     * have.
     */
    public int networkType = 1;

    //Config by XML
    @ColorInt
    public int trackColor = 0;
    @ColorInt
    public int textColor = 0;
    @ColorInt
    public int scaleTextColor = 0;
    @ColorInt
    public int downloadColor = 0;
    @ColorInt
    public int uploadColor = 0;
    /**
     * Multiplies every scale value. angleForValue doubles it whenever a value exceeds the top
     * label, and reset sets it back to 1.
     */
    public int scaleFactor = 1;
    public int trackAlpha = 0;
    public int startDuration = 0;
    public int scaleAlpha = 0;
    public int glowAlpha = 0;
    public int animDuration = 0;
    /**
     * Pointer angle in degrees, where -135 is the start of the scale and 135 its end. The progress
     * arc sweeps pointerAngle + 135, which runs from 0 to 270.
     */
    public float pointerAngle = -135;
    public float trackSweep = 0;
    public float scaleTextSize = 0;
    public float valueTextSize = 0;
    public float unitTextSize = 0;
    /**
     * Values are in units of 1048576 bytes, as set by updateSpeed.
     */
    public float targetValue = 0;
    public float currentValue = 0;

    public Paint trackPaint;
    public Paint progressPaint;
    public Paint glowPaint;
    public Paint bitmapPaint;
    public Paint scalePaint;
    public Paint valuePaint;
    public Paint dotPaint;
    public Paint unitPaint;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            // The numeric indices passed to the getters below must match the attribute order of
            // the GaugeView styleable array.
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    com.alsato.boost.R.styleable.GaugeView, 0, 0);
            try {
                trackWidth = ta.getDimension(2,
                        DimenUtils.dpToPx(16.32f));
                trackColor = ta.getColor(1, Color.WHITE);
                trackAlpha = ta.getInt(0, 25);
                startDuration = ta.getInt(4, 500);
                downloadColor = ta.getColor(3,
                        context.getColor(R.color.network_speed_download));
                uploadColor = ta.getColor(14,
                        context.getColor(R.color.network_speed_upload));
                scaleTextSize = ta.getDimension(9,
                        DimenUtils.dpToPx(11));
                scaleAlpha = ta.getInt(7, 100);
                scaleTextColor = ta.getColor(8,
                        Color.WHITE);
                glowWidth = ta.getDimension(6,
                        DimenUtils.dpToPx(8.2f));
                glowAlpha = ta.getInt(5, 20);
                animDuration = ta.getInt(10, 450);
                valueTextSize = ta.getDimension(11,
                        DimenUtils.dpToPx(30));
                unitTextSize = ta.getDimension(13,
                        DimenUtils.dpToPx(13));
                textColor = ta.getColor(12, Color.WHITE);
            } finally {
                ta.recycle();
            }
        } else {
            trackWidth = DimenUtils.dpToPx(16.32f);
            trackColor = Color.WHITE;
            trackAlpha = 25;
            startDuration = 500;
            downloadColor = context.getColor(R.color.network_speed_download);
            uploadColor = context.getColor(R.color.network_speed_upload);
            scaleTextSize = DimenUtils.dpToPx(11);
            scaleAlpha = 100;
            scaleTextColor = Color.WHITE;
            glowWidth = DimenUtils.dpToPx(8.2f);
            glowAlpha = 20;
            animDuration = 450;
            unitTextSize = DimenUtils.dpToPx(13);
            valueTextSize = DimenUtils.dpToPx(30);
            textColor = Color.WHITE;
        }

        // Scale, value, dot, unit and pointer paints start at alpha 0, so they stay invisible
        // until setPaintAlpha or reset raises their alpha.
        scalePaint = new Paint();
        scalePaint.setColor(scaleTextColor);
        scalePaint.setAlpha(0);
        scalePaint.setTextAlign(Paint.Align.CENTER);
        scalePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        scalePaint.setStrokeWidth(1);
        scalePaint.setTextSize(scaleTextSize);
        scalePaint.setAntiAlias(true);
        scalePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAlpha(0);
        bitmapPaint.setDither(true);

        valuePaint = new Paint();
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setAntiAlias(true);
        valuePaint.setStrokeWidth(1);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTypeface(Typeface.MONOSPACE);
        valuePaint.setColor(textColor);
        valuePaint.setAlpha(0);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeWidth(1);
        dotPaint.setTextSize(valueTextSize);
        dotPaint.setTypeface(Typeface.SANS_SERIF);
        dotPaint.setColor(textColor);
        dotPaint.setAlpha(0);

        unitPaint = new Paint();
        unitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        unitPaint.setAntiAlias(true);
        unitPaint.setStrokeWidth(1);
        unitPaint.setTextSize(unitTextSize);
        unitPaint.setColor(textColor);
        unitPaint.setAlpha(0);

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAlpha(trackAlpha);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(trackWidth);
        trackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(trackWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // Copies the progress paint's antialiasing and stroke style, then widens the stroke by
        // glowWidth and makes it translucent so it reads as a halo.
        glowPaint = new Paint(progressPaint);
        glowPaint.setAlpha(glowAlpha);
        glowPaint.setStrokeWidth(trackWidth + glowWidth);
    }

    public static void resetAlpha(GaugeView gaugeView) {
        gaugeView.setPaintAlpha(255);
    }

    /**
     * The animator must produce Integer values, because a float animator here would make the cast
     * throw ClassCastException.
     */
    public static void applyAnimatedAlpha(GaugeView gaugeView, ValueAnimator valueAnimator) {
        int animatedValue = (Integer) valueAnimator.getAnimatedValue();
        gaugeView.setPaintAlpha(animatedValue);
        gaugeView.invalidate();
    }

    /**
     * Fades the gauge text, the pointer and, when a listener is set, the activity's sub text and
     * icon together. Scale labels are capped by scaleAlpha: with scaleAlpha 100, an alpha of 255
     * gives 100 and 128 gives 128 * 100 / 255 = 50 after integer division. The listener is cast to
     * GaugeListenerImpl, so any other GaugeListener implementation would throw here.
     */
    private void setPaintAlpha(int alpha) {
        if (listener != null) {
            NetworkSpeedTestMainActivity context =
                    ((GaugeListenerImpl) listener).activity;
            context.subText.setAlpha(alpha / 255f);
            context.subIcon.setImageAlpha(alpha);
        }

        valuePaint.setAlpha(alpha);
        dotPaint.setAlpha(alpha);
        unitPaint.setAlpha(alpha);
        bitmapPaint.setAlpha(alpha);
        scalePaint.setAlpha(alpha * scaleAlpha / 255);
    }

    /**
     * Returns an angle from 0 to 270 by finding the scale section that contains the value and
     * interpolating linearly inside it. For example, with scaleFactor 1, a value of 12 falls in
     * section 2 (10 to 15), giving 2 * 33.75 + 2 * 33.75 / 5 = 81. Values at or below 0 return 0.
     * A value above the top label returns the full 270 and also doubles scaleFactor as a side
     * effect, so repeated calls with a large value keep widening the scale.
     */
    public final float angleForValue(float value) {
        // calculate angle for value
        if (value <= 0)
            return 0f;
        for (int i = 0; i < scaleValues.size() - 1; i++) {
            if (value >= scaleValues.get(i) * scaleFactor
                    && value <= scaleValues.get(i + 1) * scaleFactor) {
                float interval = 270.0f / (scaleValues.size() - 1);
                float sectionValue = value - scaleValues.get(i) * scaleFactor;
                float sectionMax = (scaleValues.get(i + 1) - scaleValues.get(i))
                        * scaleFactor;
                return i * interval + (sectionValue * interval / sectionMax);
            }
        }
        scaleFactor *= 2;
        return 270f;
    }

    public final void updateSpeed(long bytes, int type) {
        // For example, 5242880 bytes becomes 5.0.
        targetValue = bytes / 1048576.0F;
        networkType = type;
        // Subtracting 135 converts the 0 to 270 gauge angle into the -135 to 135 range that
        // pointerAngle uses.
        float updatedAngle = angleForValue(targetValue) - 135;
        float difference = Math.abs(pointerAngle - updatedAngle);
        // A new needle animation starts only when neither a speed nor a reset animation is
        // running. Otherwise the target is stored and the view just redraws.
        if (difference > 0 && !animating && !resetting) { //Speed with increasing needle animation
            animating = true;
            // Animates the value rather than the angle, from the last displayed value to the new
            // target. The overshoot interpolator lets the needle pass the target before settling.
            ValueAnimator animator = ValueAnimator.ofFloat(currentValue, targetValue).setDuration(
                    animDuration);
            animator.setInterpolator(new OvershootInterpolator());
            animator.setRepeatCount(0);
            animator.addUpdateListener(new GaugeAlphaUpdateListener(this));
            animator.addListener(new SpeedAnimationEndListener(this, targetValue));
            animator.start();
        }
        // postInvalidate rather than invalidate, so this method can be called from a non-UI
        // thread.
        postInvalidate();
    }

    /**
     * Clears the scale and text immediately, then animates the pointer from its current angle back
     * to angleForValue(0) - 135 = -135.
     */
    public final void reset() {
        // reset animation
        scaleFactor = 1;
        valueText = "0";
        unitText = "bps";
        targetValue = 0;
        currentValue = 0;
        resetting = true;
        float endAngle = angleForValue(0.0f) - 135.0f;
        float startAngle = pointerAngle;

        // A second reset while one is already animating only repeats the field updates above and
        // starts no new animator.
        if (!resetAnimating) { //Start resetting animation
            resetAnimating = true;
            ValueAnimator animator = ValueAnimator.ofFloat(startAngle, endAngle)
                    .setDuration(animDuration * 2L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueUpdateListener(this, 3));
            animator.addListener(new ResetAnimationEndListener(this, endAngle));
            animator.start();
        }

        // Makes the pointer bitmap fully opaque, whatever alpha the text paints currently have.
        bitmapPaint.setAlpha(255);
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Android arc angles run clockwise from three o'clock, so a start of 135 is the
        // lower-left, and the gauge opening faces down.
        canvas.drawArc(arcRect, 135, trackSweep, false, trackPaint);
        switch (SpeedUnitHelper.getUnitType(networkType)) {
            case 0:
                progressPaint.setColor(downloadColor);
                glowPaint.setColor((downloadColor));
                // setColor replaces the paint's alpha with the colour's own, so the glow alpha has
                // to be set again after it on every draw.
                glowPaint.setAlpha(scaleAlpha);
                break;

            case 1:
                progressPaint.setColor(uploadColor);
                glowPaint.setColor(uploadColor);
                glowPaint.setAlpha(scaleAlpha);
                break;
        }

        // draw anglePlaceHolder arc
        canvas.drawArc(arcRect, 135, pointerAngle + 135, false, this.progressPaint);
        canvas.drawArc(glowRect, 135, pointerAngle + 135, false, this.glowPaint);
        int size = scaleValues.size();
        float angle = 270.0f / (size - 1);

        for (int i = 0; i < size; ++i) {
            String text = "" + (scaleValues.get(i) * scaleFactor);
            // Label angles are measured from twelve o'clock, so sin gives the x offset and cos the
            // upward y offset. Label 0 at -135 sits lower-left, and label 4 at 0 degrees sits at
            // the top centre.
            float rad = (float) Math.toRadians(i * angle - 135);
            float cosValue = radius * (float) Math.cos(rad);
            float finalX = centerX + radius * (float) Math.sin(rad);
            float finalY = centerY - cosValue;
            Paint paint = scalePaint;
            // Shifting by half of (descent + ascent) centres each label vertically on its point on
            // the circle instead of resting it on the baseline.
            finalY -= (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, finalX, finalY, paint);
        }

        // draw anglePlaceHolder
        BitmapDrawable placeHolder = (BitmapDrawable) AppCompatResources.getDrawable(getContext()
                , R.drawable.img_speed_test_pointer);
        if (placeHolder != null) {
            Bitmap bitmap = placeHolder.getBitmap();
            float rad = (float) Math.toRadians(pointerAngle);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int x = width / 2;
            int y = height / 2;
            //noinspection DuplicateExpressions
            float mRadius = (arcRect.bottom - arcRect.top
                    - y * 0.95f * 2) / 2f;
            mRadius += trackWidth;
            float translateX = mRadius * (float) Math.sin(rad);
            float translateY = mRadius * (float) Math.cos(rad);
            Matrix matrix = new Matrix();
            // Moves the bitmap's centre to the origin, rotates it by pointerAngle, then places it
            // on the circle. It uses the same zero-at-twelve-o'clock convention as the labels.
            matrix.postTranslate(-x, -y);
            matrix.postRotate(pointerAngle);
            matrix.postTranslate(centerX + translateX, centerY - translateY);
            canvas.drawBitmap(bitmap, matrix, this.bitmapPaint);
        }

        if (valueText.length() != 0) { //If text isn't empty
            // pre-measure text
            Path valuePath = new Path();
            Path dotPath = new Path();
            Path decPath = new Path();
            Path unitPath = new Path();

            String integerPart;
            String dotPart;
            String decimalPart;
            // The dot is escaped because split takes a regex. "12.5" gives two parts and "12"
            // gives one. "." gives an empty array because trailing empty strings are dropped. Text
            // with two or more dots falls to the default branch, where only a dot is drawn.
            String[] split = valueText.split("\\.");
            switch (split.length) {
                case 0:
                    integerPart = "";
                    dotPart = "";
                    decimalPart = "";
                    break;

                case 1:
                    integerPart = split[0];
                    dotPart = "";
                    decimalPart = "";
                    break;
                case 2:
                    integerPart = split[0];
                    dotPart = ".";
                    decimalPart = split[1];
                    break;
                default:
                    integerPart = "";
                    dotPart = ".";
                    decimalPart = "";
                    break;
            }

            // Per-character widths are summed below, so the whole value can be centred
            // horizontally and each part drawn with its own paint.
            float[] vLenArr = new float[integerPart.length()];
            float[] dotLenArr = new float[dotPart.length()];
            float[] decLenArr = new float[decimalPart.length()];

            valuePaint.getTextWidths(integerPart, vLenArr);
            dotPaint.getTextWidths(dotPart, dotLenArr);
            valuePaint.getTextWidths(decimalPart, decLenArr);
            float vWidth = 0;
            float dotWidth = 0;
            float decWidth = 0;

            for (int i = 0; i < vLenArr.length; i++) {
                vWidth = (float) ((double) vWidth + vLenArr[i]);
            }

            for (int i = 0; i < dotLenArr.length; i++) {
                dotWidth = (float) ((double) dotWidth + dotLenArr[i]);
            }

            for (int i = 0; i < decLenArr.length; i++) {
                decWidth = (float) ((double) decWidth + decLenArr[i]);
            }

            // The integer, dot and decimal parts are laid end to end and centred on centerX, with
            // their baseline at centerY. The decimal path is anchored from the right edge, which
            // equals left edge + vWidth + dotWidth.
            float totalWidth = vWidth + dotWidth + decWidth;
            valuePath.moveTo(centerX - totalWidth / 2.0F, centerY);
            valuePath.lineTo(centerX - totalWidth / 2.0F + vWidth, centerY);
            dotPath.moveTo(centerX - totalWidth / 2.0F + vWidth, centerY);
            dotPath.lineTo(centerX - totalWidth / 2.0F + vWidth + dotWidth, centerY);
            decPath.moveTo(centerX + totalWidth / 2.0F - decWidth, centerY);
            decPath.lineTo(centerX + totalWidth / 2.0F, centerY);

            //Draw each divider on canvas
            canvas.drawTextOnPath(integerPart, valuePath, 0.0F, 0.0F, valuePaint);
            canvas.drawTextOnPath(dotPart, dotPath, 0.0F, 0.0F, dotPaint);
            canvas.drawTextOnPath(decimalPart, decPath, 0.0F, 0.0F, valuePaint);

            if (unitText.length() != 0) {
                float[] widths = new float[unitText.length()];
                unitPaint.getTextWidths(unitText, widths);
                float width = 0.0F;

                for (float aWidth : widths) {
                    width += aWidth;
                }

                // place the unit centered below the value
                float offsetY = (unitPaint.getTextSize() + valuePaint.getTextSize()) / 2.0F;
                unitPath.moveTo(centerX - width / 2.0F, centerY + offsetY);
                unitPath.lineTo(centerX + width / 2.0F, centerY + offsetY);

                canvas.drawTextOnPath(unitText, unitPath,
                        0.0F,
                        0.0F,
                        unitPaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minSize = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        int measuredWidth = getPaddingLeft() + minSize + getPaddingRight();
        int measuredHeight = getPaddingTop() + minSize + getPaddingBottom();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        centerX = w / 2.0F;
        centerY = h / 2.0F;
        RectF fullRect = new RectF(0.0F, 0.0F, w, h);
        float scaleWidth = trackWidth / 2.0F;
        RectF scaleRect = new RectF();
        scaleRect.set(fullRect.left + scaleWidth, fullRect.top + scaleWidth,
                fullRect.right - scaleWidth, fullRect.bottom - scaleWidth);
        // Labels sit at 73% of the inset half-width, which is inside the track.
        radius = (centerX - scaleRect.left) * 0.73F;
        arcRect = new RectF();
        // Trims the longer side equally so the arc rectangle is square. For example, with right
        // 300 and bottom 200, the difference is 100, and 50 is removed from the left and from the
        // right.
        float diff = Math.abs(scaleRect.right - scaleRect.bottom);
        if (scaleRect.right >= scaleRect.bottom) {
            arcRect.set(scaleRect.left + diff / 2.0F, scaleRect.top, scaleRect.right - diff / 2.0F
                    , scaleRect.bottom);
        } else {
            arcRect.set(scaleRect.left, scaleRect.top + diff / 2.0F, scaleRect.right,
                    scaleRect.bottom - diff / 2.0F);
        }

        // Inset by half the glow width, so the glow arc is concentric with the track arc.
        glowRect = new RectF();
        glowRect.set(arcRect.left + glowWidth / 2.0F, arcRect.top + glowWidth / 2.0F,
                arcRect.right - glowWidth / 2.0F
                , arcRect.bottom - glowWidth / 2.0F);
        super.onSizeChanged(w, h, oldW, oldH);
    }

    public GaugeListener listener;

    /**
     * A null argument is ignored, so a listener that has been set cannot be cleared through this
     * method.
     */
    public void setListener(GaugeListener listener) {
        if (listener == null) {
            return;
        }
        this.listener = listener;
    }

    //Speedtest controller listener
    public interface GaugeListener {
    }
}
