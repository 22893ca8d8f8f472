// Stand-in for the IronSource SDK's logger (the SDK is not served by the registry).
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API, INTERNAL, CALLBACK, ADAPTER_API, ADAPTER_CALLBACK, NETWORK, NATIVE;

    public void verbose(String message) {
        Log.v("IronSource", name() + ": " + message);
    }
}
