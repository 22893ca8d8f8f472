package com.welvelix.common.session;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * Records when the user was last in the app (a screen came to the front), under the names the
 * screens call it by.
 */
public class AppSessionHelper {
    public static final PreferenceStore store = new PreferenceStore("app_session");

    public static void recordSession(Context context) {
        store.setLong(context, "last_session_time", System.currentTimeMillis());
    }

    public static void update(Context context) {
        recordSession(context);
    }

    public static void refresh(Context context) {
        recordSession(context);
    }

    public static void refreshSession(Context context) {
        recordSession(context);
    }

    public static void recordSessionStart(Context context) {
        recordSession(context);
    }

    public static void recheckAccess(Context context) {
        recordSession(context);
    }
}
