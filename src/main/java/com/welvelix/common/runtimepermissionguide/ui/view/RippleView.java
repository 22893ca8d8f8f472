package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Highlights the option a permission guide points at, with a ripple spreading from its middle.
 */
public class RippleView extends View {
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean showHighlight;
    public boolean showRipple;
    public float fraction;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setAlpha(0);
        ripplePaint.setColor(0x331E88E5);
    }

    public void setHlAlpha(int alpha) {
        highlightPaint.setAlpha(alpha);
        invalidate();
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showHighlight) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
        }
        if (showRipple) {
            float radius = Math.max(getWidth(), getHeight()) * fraction;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ripplePaint);
        }
    }
}
