package com.alsato.boost.antivirus.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin line that fills from left to right with the scan progress (0 to 100).
 */
public class ProgressLineView extends View {
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int progress;

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0x33FFFFFF);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        canvas.drawRect(0, 0, width * progress / 100f, height, progressPaint);
    }
}
