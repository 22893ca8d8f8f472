package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drawn switch that a permission guide turns on: progress 0 is off, 1 is on.
 */
public class ToggleView extends View {
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF trackRect = new RectF();
    public float progress;
    public boolean toggling;
    public boolean toggled;

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
    }

    public void reset() {
        progress = 0;
        toggling = false;
        toggled = false;
        invalidate();
    }

    public void startToggle() {
        toggling = true;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float width = getWidth();
        trackPaint.setColor(blend(0xFFBDBDBD, 0xFF1E88E5, progress));
        trackRect.set(0, 0, width, height);
        canvas.drawRoundRect(trackRect, height / 2, height / 2, trackPaint);
        float radius = height / 2 - 2;
        float centerX = height / 2 + (width - height) * progress;
        canvas.drawCircle(centerX, height / 2, radius, thumbPaint);
    }

    public static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
