// Stand-in for the Mintegral (MBridge) SDK's log helper (the SDK is not served by the registry).
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class v {
    private v() {
    }

    public static void a(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
