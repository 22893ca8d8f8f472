package app.report;

import android.content.Context;

import com.welvelix.common.util.DimensionUtils;

import java.util.Locale;

/**
 * Helpers the screens share: locale, sizes and theme attributes.
 */
public class ConfigProvider {

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static int dpToPx(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }

    public static int resolveAttrResId(Context context, int attrResId, int defaultResId) {
        return DimensionUtils.getThemeColor(context, attrResId, defaultResId);
    }

    public static int resolveAttrResourceId(Context context, int attrResId, int defaultResId) {
        return resolveAttrResId(context, attrResId, defaultResId);
    }
}
