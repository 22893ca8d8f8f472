package com.alsato.boost.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The main screen's coloured top: a vertical gradient from startColor to endColor over the upper
 * four fifths of the view.
 */
public class ColorfulBgHalfView extends View {
    public int startColor;
    public int endColor;
    public LinearGradient gradient;
    private final Paint mPaint = new Paint();

    public ColorfulBgHalfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gradient == null) {
            return;
        }
        mPaint.setShader(gradient);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
