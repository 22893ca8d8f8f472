/*
 * Measures an AdMob MediaView to a ratioWidth:ratioHeight ratio via AspectRatioUtils. Callers set
 * the public ratio fields, which stay 0:0 until set.
 */
package com.welvelix.common.ad.admob;

import android.content.Context;

import com.google.android.gms.ads.nativead.MediaView;

import shared.base.common.ui.view.AspectRatioUtils;

public class AspectRatioAdmobMediaView extends MediaView {

    public int ratioWidth;
    public int ratioHeight;

    public AspectRatioAdmobMediaView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] dimens = AspectRatioUtils.getMeasureSpecs(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight);

        super.onMeasure(dimens[0], dimens[1]);
    }
}
