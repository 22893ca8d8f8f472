package utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Window;
import android.view.WindowManager;

import com.welvelix.common.Logger;

import app.file.util.AppUtils;

import java.util.Locale;

/**
 * Device and window helpers under the names some callers know them by; the rest is {@link AppUtils}'.
 */
public class AndroidUtils extends AppUtils {
    public static final Logger LOGGER = Logger.forClass(AndroidUtils.class);

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static boolean isRtl(Context context) {
        return isRtlLayout(context);
    }

    public static void setStatusBarColor(Window window, int color) {
        applyStatusBarColor(window, color);
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static String getCountryCode(Context context) {
        return getSimCountryIso(context);
    }

    /**
     * The real size of the default display in pixels.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }
}
