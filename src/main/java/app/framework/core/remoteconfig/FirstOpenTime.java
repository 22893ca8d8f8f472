package app.framework.core.remoteconfig;

import android.content.Context;

import app.cleaner.core.common.AppPrefs;

/**
 * When the app was first opened, as the remote config conditions count days from it.
 */
public class FirstOpenTime {
    public static long getFirstAppOpenTime(Context context) {
        return AppPrefs.getFirstOpenTime(context);
    }
}
