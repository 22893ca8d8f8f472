// Stand-in for AppLovin MAX's Google mediation adapter (not served by the registry): only its log.
package com.applovin.mediation.adapters;

import android.util.Log;

public class GoogleMediationAdapter {
    public void log(String message) {
        Log.d("GoogleMediationAdapter", message);
    }
}
