package app.cleaner.core.common;

import android.os.Build;

/**
 * Which notification features the device allows.
 */
public class ProFeatureHelper {
    /**
     * A full-screen intent needs a special permission from Android 14 on; the summary notification only asks for it before that.
     */
    public static boolean isFullScreenIntentEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
}
