package com.welvelix.common.util;

import android.content.Context;

/**
 * {@link DimensionUtils} under the name some callers know it by.
 */
public class DisplayUtils extends DimensionUtils {

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
