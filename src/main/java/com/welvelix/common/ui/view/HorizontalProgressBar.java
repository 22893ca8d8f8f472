package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat horizontal bar: a rounded track in the background colour, filled in the foreground colour
 * up to progress / max.
 */
public class HorizontalProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mBackgroundColor = 0xFFE0E0E0;
    private int mForegroundColor = 0xFF1E88E5;
    private int mMax = 100;
    private int mProgress;

    public HorizontalProgressBar(Context context) {
        super(context);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
    }

    public void setForegroundColor(int color) {
        mForegroundColor = color;
        invalidate();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mPaint.setColor(mBackgroundColor);
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (mMax > 0 && mProgress > 0) {
            mPaint.setColor(mForegroundColor);
            mRect.set(0, 0, getWidth() * mProgress / (float) mMax, getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
