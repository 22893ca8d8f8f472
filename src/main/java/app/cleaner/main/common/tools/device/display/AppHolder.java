package app.cleaner.main.common.tools.device.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppHolder {
    /**
     * The screen size in pixels, as "width x height".
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + " x " + metrics.heightPixels;
    }
}
