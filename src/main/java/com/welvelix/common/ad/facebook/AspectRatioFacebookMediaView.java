/*
 * Facebook native-ad media view that can fix its measured size to a ratio set through the public
 * ratioWidth and ratioHeight fields.
 */
package com.welvelix.common.ad.facebook;

import android.content.Context;

import com.facebook.ads.MediaView;

import lib.core.common.ui.view.AspectRatioUtils;

public class AspectRatioFacebookMediaView extends MediaView {

    public int ratioWidth;
    public int ratioHeight;

    public AspectRatioFacebookMediaView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both ratio parts must be positive; with the default zeros, the parent's specs pass
        // through unchanged.
        if (ratioWidth > 0 && ratioHeight > 0) {
            int[] widthAndHeight = AspectRatioUtils.measure(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight);
            super.onMeasure(widthAndHeight[0], widthAndHeight[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
