package utils;

import android.view.Window;

import app.file.util.AppUtils;

/**
 * Status bar colouring under the name the pattern update screen uses.
 */
public class StatusBarUtils {
    public static void setStatusBarColor(Window window, int color) {
        AppUtils.applyStatusBarColor(window, color);
    }
}
