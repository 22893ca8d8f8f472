/*
 * Measures a Google Play Services media layout to a width:height ratio, using AspectRatioUtils.
 * The ratio comes from XML attributes when the view is inflated, or from setRatio when it is built
 * in code.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import shared.base.common.ad.res.AdStyleable;
import shared.base.common.ui.view.AspectRatioUtils;

/**
 * The layout that holds content for GooglePlayServices media views and keeps a width/height ratio.
 */
public class AspectRatioGooglePlayServicesMediaLayout extends GooglePlayServicesMediaLayout {

    /**
     * The default 0:0 holds until attributes or setRatio supply a ratio.
     */
    public int ratioWidth;
    public int ratioHeight;

    public AspectRatioGooglePlayServicesMediaLayout(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public AspectRatioGooglePlayServicesMediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public AspectRatioGooglePlayServicesMediaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        // Views created in code pass null attrs and keep 0:0 until setRatio is called.
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, AdStyleable.ASPECT_RATIO_LAYOUT);
        // Attribute index 1 is the width and index 0 the height. Either one is 0 when the
        // attribute is absent.
        ratioWidth = a.getInteger(1, 0);
        ratioHeight = a.getInteger(0, 0);
        // Recycling returns the TypedArray to the system; it must not be read after this.
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // dimens[0] becomes the width spec and dimens[1] the height spec passed to the parent's
        // measure.
        int[] dimens = AspectRatioUtils.getMeasureSpecs(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight);

        super.onMeasure(dimens[0], dimens[1]);
    }

    /**
     * Only stores the values, so the new ratio applies at the next measure pass.
     */
    public void setRatio(int widthRatio, int heightRatio) {
        ratioWidth = widthRatio;
        ratioHeight = heightRatio;
    }
}
