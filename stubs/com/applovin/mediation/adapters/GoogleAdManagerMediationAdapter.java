// Stand-in for AppLovin MAX's GoogleAdManager mediation adapter (not served by the registry): only its log.
package com.applovin.mediation.adapters;

import android.util.Log;

public class GoogleAdManagerMediationAdapter {
    public void log(String message) {
        Log.d("GoogleAdManagerMediationAdapter", message);
    }
}
