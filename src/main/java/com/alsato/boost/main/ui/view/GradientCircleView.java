/*
 * Draws an anti-aliased filled circle shaded by a horizontal two-color linear gradient. The colors
 * come from styled XML attributes, falling back to the colorPrimary resource, and can be replaced
 * through the setters. The gradient shader is built only in onSizeChanged, so the colors in effect
 * at the last size change are the ones drawn.
 */
package com.alsato.boost.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class GradientCircleView extends View {

    public int width, height;
    public Paint paint;

    @ColorInt
    public int startColor;
    @ColorInt
    public int endColor;

    public GradientCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        int defaultStartColor = ContextCompat.getColor(context, R.color.colorPrimary);
        int defaultEndColor = ContextCompat.getColor(context, R.color.colorPrimary);

        // Styleable index 1 supplies the start color and index 0 the end color; recycling in
        // finally releases the array even if a lookup throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientCircleView);
        try {
            startColor = ta.getColor(1, defaultStartColor);
            endColor = ta.getColor(0, defaultEndColor);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Only stores the value; the paint's shader keeps the old colors until onSizeChanged runs
     * again.
     */
    public void setStartColor(@ColorInt int color) {
        startColor = color;
    }

    public void setEndColor(@ColorInt int color) {
        endColor = color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The radius is half the width, so a view wider than tall is clipped; a 200x100 view gives
        // center (100, 50) and radius 100.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.width = width;
        this.height = height;
        // The gradient runs from x=0 to x=width along y=0, with CLAMP holding the end colors
        // beyond that range.
        LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }
}
