package com.alsato.boost.main.ui.view.shadow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws a soft coloured shadow around its child; each side's shadow can be hidden.
 */
public class ShadowLayout extends FrameLayout {
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mHiddenLeft;
    private boolean mHiddenRight;
    private final float mRadius;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mRadius = 8 * getResources().getDisplayMetrics().density;
        mShadowPaint.setMaskFilter(new BlurMaskFilter(mRadius, BlurMaskFilter.Blur.NORMAL));
        mShadowPaint.setColor(0x40000000);
        setPadding((int) mRadius, (int) mRadius, (int) mRadius, (int) mRadius);
    }

    public void setShadowHiddenLeft(boolean hidden) {
        mHiddenLeft = hidden;
        invalidate();
    }

    public void setShadowHiddenRight(boolean hidden) {
        mHiddenRight = hidden;
        invalidate();
    }

    public void setShadowColor(int color) {
        mShadowPaint.setColor((color & 0x00FFFFFF) | 0x66000000);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(mHiddenLeft ? mRadius * 2 : mRadius, mRadius, getWidth() - (mHiddenRight ? mRadius * 2 : mRadius), getHeight() - mRadius / 2);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mShadowPaint);
        super.onDraw(canvas);
    }
}
