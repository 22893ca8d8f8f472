package com.alsato.boost.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The coloured background of the feature screens: a vertical gradient between two colours that the
 * screen changes as its state changes (warning to safe).
 */
public class ColorfulBgView extends View {
    private final Paint mPaint = new Paint();
    private int mStartColor;
    private int mEndColor;

    public ColorfulBgView(Context context) {
        super(context);
    }

    public ColorfulBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int startColor, int endColor) {
        mStartColor = startColor;
        mEndColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setShader(new LinearGradient(0, 0, 0, getHeight(), mStartColor, mEndColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
