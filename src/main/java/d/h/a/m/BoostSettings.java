package d.h.a.m;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Developer settings.
 */
public class BoostSettings {
    /**
     * Debug mode is on for debuggable builds.
     */
    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
