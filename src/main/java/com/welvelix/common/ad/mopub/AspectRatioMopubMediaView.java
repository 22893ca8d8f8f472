/*
 * Frame layout that reads its ratio parts from XML attributes and always rewrites its measure
 * specs through AspectRatioUtils before normal frame measuring.
 */
package com.welvelix.common.ad.mopub;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import lib.core.common.ad.mopub.AspectRatioStyleable;
import lib.core.common.ui.view.AspectRatioUtils;

public class AspectRatioMopubMediaView extends FrameLayout {
    public int ratioWidth;
    public int ratioHeight;

    public AspectRatioMopubMediaView(Context context, AttributeSet attrs){
        super(context, attrs);
        // When built without attributes, both parts stay 0 unless a caller sets the public fields.
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AspectRatioStyleable.attrs);
            // Attribute index 1 holds the width part and index 0 the height part; a missing
            // attribute yields 0.
            ratioWidth = typedArray.getInteger(1, 0);
            ratioHeight = typedArray.getInteger(0, 0);
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // There is no positive-ratio guard here, so zero parts reach AspectRatioUtils as they are.
        int[] widthAndHeight = AspectRatioUtils.measure(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight);
        super.onMeasure(widthAndHeight[0], widthAndHeight[1]);
    }
}
