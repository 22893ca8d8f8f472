package com.alsato.boost.common.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ui.animation.ScanAnimationStarter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * A scanning light that sweeps up and down over the view while a scan runs.
 */
public class ScanAnimationView extends View {

    public static final Property<ScanAnimationView, Integer> OFFSET_PROPERTY =
            new Property<ScanAnimationView, Integer>(Integer.class, "offset") {
                @Override
                public Integer get(ScanAnimationView view) {
                    return view.mOffset;
                }

                @Override
                public void set(ScanAnimationView view, Integer value) {
                    view.mOffset = value;
                    view.invalidate();
                }
            };

    public ObjectAnimator mAnimator;
    public final Drawable mMaskDrawable;
    private int mOffset = -1;

    public ScanAnimationView(Context context) {
        this(context, null);
    }

    public ScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskDrawable = ContextCompat.getDrawable(context, R.drawable.bg_scan_animation_mask);
    }

    public void startAnimation() {
        post(new ScanAnimationStarter(this));
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        mOffset = -1;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mOffset < 0 || mMaskDrawable == null) {
            return;
        }
        mMaskDrawable.setBounds(0, mOffset, getWidth(), mOffset + mMaskDrawable.getIntrinsicHeight());
        mMaskDrawable.draw(canvas);
    }
}
