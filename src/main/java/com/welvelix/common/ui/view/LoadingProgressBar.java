/*
 * Shows a spinning ProgressDrawable inside an image view, over an elevated oval background unless
 * another background is already set. init reads the styled colours and sizes and installs the
 * drawable. Every onLayout resizes the drawable from the smaller measured side and reapplies the
 * colours. startLoading fades the spinner in over 300 ms and starts it. stopLoading fades it out,
 * but keeps it on screen for at least MIN_LOADING_TIME_MS from the start by posting
 * mDelayStopLoading when called early. mIsPlayingLoading stays true until the fade-out ends, so
 * any startLoading call before then returns at once.
 */
package com.welvelix.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.welvelix.common.ui.R;

import lib.shared.base.ui.widget.HideLoadingAnimator;
import lib.shared.base.ui.widget.ProgressDrawable;
import lib.shared.base.ui.widget.ShowLoadingAnimator;

public class LoadingProgressBar extends AppCompatImageView {
    private static final int DEFAULT_CIRCLE_BG_LIGHT = 0xfffafafa;
    /**
     * Elevation in dp, multiplied by density in onLayout.
     */
    private static final int SHADOW_ELEVATION = 4;

    /**
     * Shortest time between startLoading and the start of the fade-out.
     */
    private static final long MIN_LOADING_TIME_MS = 600;
    /**
     * Fallback diameter in dp, used when the measured size is zero.
     */
    private static final int DEFAULT_CIRCLE_DIAMETER = 56;
    private static final int STROKE_WIDTH_LARGE = 3;

    private int[] mColors = {Color.BLACK};
    private ProgressDrawable mProgressDrawable;
    /**
     * A value of 0 or less, as when the attribute is unset, makes onLayout derive the radius from
     * the diameter.
     */
    private int mInnerRadius;
    private int mProgressStokeWidth;
    private final ShapeDrawable mBgCircle = new ShapeDrawable(new OvalShape());
    private int mBackGroundColor;

    private boolean mIsPlayingLoading = false;
    private boolean mCircleBackgroundEnabled;

    private long mStartLoadingTime = 0;
    /**
     * Kept as one instance so removeCallbacks in startLoading can cancel a stop that stopLoading
     * posted.
     */
    private final Runnable mDelayStopLoading = () -> doStopLoading();

    public LoadingProgressBar(Context context) {
        this(context, null);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Fades from 1 to 0 over 300 ms through HideLoadingAnimator; only at the end is the drawable
     * stopped and the playing flag cleared.
     */
    private void doStopLoading() {
        ValueAnimator progressFadeAnim = ValueAnimator.ofFloat(1f, 0f);
        HideLoadingAnimator hideLoadingAnimator = new HideLoadingAnimator(LoadingProgressBar.this);
        progressFadeAnim.addUpdateListener(hideLoadingAnimator);
        progressFadeAnim.setDuration(300);
        progressFadeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (mProgressDrawable != null) {
                    mProgressDrawable.stop();
                }
                mIsPlayingLoading = false;
            }
        });
        progressFadeAnim.start();
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index in the LoadingProgressBar styleable: 0 background colour, 1
        // inner radius, 2 spinner colour, 3 stroke width.
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.LoadingProgressBar, defStyleAttr, 0);

        final float density = getContext().getResources().getDisplayMetrics().density;

        mBackGroundColor = a.getColor(0, DEFAULT_CIRCLE_BG_LIGHT);

        // With no spinner colour set, the colour falls back to DEFAULT_CIRCLE_BG_LIGHT, the same
        // default as the background.
        final int color = a.getColor(2, DEFAULT_CIRCLE_BG_LIGHT);
        mColors = new int[]{color};

        mInnerRadius = a.getDimensionPixelOffset(1, -1);
        // The default stroke is 3 dp, e.g. 6 px at density 2.
        mProgressStokeWidth = a.getDimensionPixelOffset(3,
                (int) (density * STROKE_WIDTH_LARGE));

        mCircleBackgroundEnabled = true;
        a.recycle();

        mProgressDrawable = new ProgressDrawable(this.getContext(), this);

        // Calls super because this class's own setImageDrawable ignores every call.
        super.setImageDrawable(mProgressDrawable);
    }

    public boolean circleBackgroundEnabled() {
        return mCircleBackgroundEnabled;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach the spinner is stopped and made visible only if the view is VISIBLE;
        // requestLayout makes onLayout size the drawable again.
        if (mProgressDrawable != null) {
            mProgressDrawable.stop();
            mProgressDrawable.setVisible(getVisibility() == VISIBLE, false);
            requestLayout();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mProgressDrawable != null) {
            mProgressDrawable.stop();
            mProgressDrawable.setVisible(false, false);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final float density = getContext().getResources().getDisplayMetrics().density;

        int diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (diameter <= 0) {
            // density is cast to int before multiplying, so density 2.75 gives 2 * 56 = 112 px.
            diameter = (int) density * DEFAULT_CIRCLE_DIAMETER;
        }

        // The oval and the 4 dp elevation are added only when no background exists yet, so later
        // layouts keep whatever background is present.
        if (getBackground() == null && mCircleBackgroundEnabled) {
            ViewCompat.setElevation(this, SHADOW_ELEVATION * density);
            mBgCircle.getPaint().setColor(mBackGroundColor);
            setBackgroundDrawable(mBgCircle);
        }

        mProgressDrawable.ring.backgroundColor = mBackGroundColor;
        mProgressDrawable.setColorSchemeColors(mColors);
        // Unless an inner radius was set, it is (diameter - 2 * stroke) / 4, e.g. diameter 112 and
        // stroke 6 give 25.0. The last two arguments are 4 and 2 stroke widths.
        mProgressDrawable.setSizeParameters(diameter, diameter,
                mInnerRadius <= 0 ? (diameter - mProgressStokeWidth * 2) / 4. : mInnerRadius,
                mProgressStokeWidth,
                mProgressStokeWidth * 4,
                mProgressStokeWidth * 2);

        // Clearing first stops ImageView from skipping the call as the same drawable, so the
        // resized drawable is applied again.
        super.setImageDrawable(null);
        super.setImageDrawable(mProgressDrawable);
        // The ring is made fully opaque again after every layout.
        mProgressDrawable.ring.alpha = 255;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Recolours only a ShapeDrawable background, such as the oval from onLayout; with any
        // other background this call has no effect.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public void setCircleBackgroundEnabled(boolean enableCircleBackground) {
        mCircleBackgroundEnabled = enableCircleBackground;
    }

    public void setColorSchemeColors(int... colors) {
        // Stored so the next onLayout applies the colours, and also pushed into the ring now with
        // its colour index reset to the first colour.
        mColors = colors;
        if (mProgressDrawable != null) {
            ProgressDrawable.Ring ring = mProgressDrawable.ring;
            ring.colors = colors;
            ring.colorIndex = 0;
            ring.colorIndex = 0;
        }
    }

    /**
     * Each resource id is resolved to a colour through Resources.getColor before going to
     * setColorSchemeColors.
     */
    public void setColorSchemeResources(int... colorResIds) {
        final Resources res = getResources();
        int[] colorRes = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            //noinspection deprecation
            colorRes[i] = res.getColor(colorResIds[i]);
        }
        setColorSchemeColors(colorRes);
    }

    /**
     * Final and empty, so no caller or subclass can replace the spinner drawable this way.
     */
    @Override
    public final void setImageDrawable(Drawable drawable) {
    }

    @Override
    public final void setImageResource(int resId) {
    }

    @Override
    public final void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    @Override
    public void setVisibility(int v) {
        super.setVisibility(v);
        // Hiding the view also hides and stops the drawable; showing the view only makes the
        // drawable visible, without restarting it.
        if (mProgressDrawable != null) {
            mProgressDrawable.setVisible(v == VISIBLE, false);
            if (v != VISIBLE) {
                mProgressDrawable.stop();
            }
        }
    }

    public void startLoading() {
        if (mIsPlayingLoading) {
            return;
        }
        mIsPlayingLoading = true;
        mStartLoadingTime = SystemClock.elapsedRealtime();

        // Cancels a delayed stop still in the queue, so it cannot fade out this new run.
        removeCallbacks(mDelayStopLoading);
        ValueAnimator appearAnim = ValueAnimator.ofFloat(0f, 1f);
        ShowLoadingAnimator showLoadingAnimator = new ShowLoadingAnimator(LoadingProgressBar.this);
        appearAnim.addUpdateListener(showLoadingAnimator);
        appearAnim.setDuration(300);
        appearAnim.start();

        if (null != mProgressDrawable) {
            mProgressDrawable.start();
        }
    }

    public void stopLoading() {
        if (!mIsPlayingLoading) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long before = mStartLoadingTime;
        long intervals = now - before;
        // Example: a stop 200 ms after the start waits another 400 ms; a stop 900 ms after the
        // start fades out at once.
        if (intervals > MIN_LOADING_TIME_MS) {
            doStopLoading();
        } else {
            //延时关闭动画
            long delay = MIN_LOADING_TIME_MS - intervals;
            postDelayed(mDelayStopLoading, delay);
        }
    }
}
