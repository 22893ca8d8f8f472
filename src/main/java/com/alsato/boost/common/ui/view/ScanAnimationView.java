package com.alsato.boost.common.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.ui.animation.ScanAnimationStarter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * A scan picture: the base image, with the overlay image revealed above a light that sweeps up and
 * down while a scan runs.
 */
public class ScanAnimationView extends FrameLayout {

    public static final Property<ScanAnimationView, Integer> OFFSET_PROPERTY =
            new Property<ScanAnimationView, Integer>(Integer.class, "offset") {
                @Override
                public Integer get(ScanAnimationView view) {
                    return view.mOffset;
                }

                @Override
                public void set(ScanAnimationView view, Integer value) {
                    view.setOffset(value);
                }
            };

    public final ImageView baseImageView;
    public final ImageView overlayImageView;
    public ObjectAnimator mAnimator;
    public final Drawable mMaskDrawable;
    private int mOffset = -1;

    public ScanAnimationView(Context context) {
        this(context, null);
    }

    public ScanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        baseImageView = new ImageView(context);
        overlayImageView = new ImageView(context);
        overlayImageView.setVisibility(INVISIBLE);
        addView(baseImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mMaskDrawable = ContextCompat.getDrawable(context, R.drawable.bg_scan_animation_mask);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        overlayImageView.setClipBounds(new Rect(0, 0, getWidth(), Math.max(offset, 0)));
        invalidate();
    }

    public void startAnimation() {
        overlayImageView.setVisibility(VISIBLE);
        post(new ScanAnimationStarter(this));
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        mOffset = -1;
        overlayImageView.setVisibility(INVISIBLE);
        invalidate();
    }

    public void startScanAnimation() {
        startAnimation();
    }

    public void stopScanAnimation() {
        stopAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOffset < 0 || mMaskDrawable == null) {
            return;
        }
        mMaskDrawable.setBounds(0, mOffset, getWidth(), mOffset + mMaskDrawable.getIntrinsicHeight());
        mMaskDrawable.draw(canvas);
    }
}
