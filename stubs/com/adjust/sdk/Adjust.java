/*
 * Stand-in for the Adjust SDK (not served by a registry): it keeps the configuration and the
 * session parameters; attribution traffic to Adjust's servers is not sent.
 */
package com.adjust.sdk;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Adjust {
    private static final String TAG = "Adjust";
    private static final Map<String, String> SESSION_CALLBACK_PARAMETERS = new LinkedHashMap<>();
    private static AdjustConfig config;
    private static boolean resumed;

    private Adjust() {
    }

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        if (adjustConfig.logLevel.ordinal() <= LogLevel.INFO.ordinal()) {
            Log.i(TAG, "Started in " + adjustConfig.environment + " with session parameters " + SESSION_CALLBACK_PARAMETERS);
        }
    }

    public static synchronized void addSessionCallbackParameter(String key, String value) {
        SESSION_CALLBACK_PARAMETERS.put(key, value);
    }

    /** A screen of the app came to the front: a session is running. */
    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized boolean isEnabled() {
        return config != null;
    }
}
