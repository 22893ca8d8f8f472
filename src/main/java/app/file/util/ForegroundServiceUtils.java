package app.file.util;

import android.app.ActivityManager;

public class ForegroundServiceUtils {

    /**
     * Whether the app is in a state from which Android lets it start a foreground service:
     * while it is shown, or while it already runs one.
     */
    public static boolean isStartAllowed() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
    }
}
