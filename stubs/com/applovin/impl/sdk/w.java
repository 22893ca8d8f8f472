// Stand-in for the AppLovin SDK's logger (the SDK is not served by the registry).
package com.applovin.impl.sdk;

import android.util.Log;

public class w {
    public void b(String tag, String message) {
        Log.d(tag, message);
    }

    public void c(String tag, String message) {
        Log.i(tag, message);
    }
}
