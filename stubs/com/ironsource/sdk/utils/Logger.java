// Stand-in for the IronSource SDK's log helper (the SDK is not served by the registry).
package com.ironsource.sdk.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
