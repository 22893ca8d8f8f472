package utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts dp to pixels, with the system's display density or with a context's.
 */
public class DimenUtils {
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPxWithContext(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
