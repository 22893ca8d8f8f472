// Stand-in for the AppLovin MAX SDK's mediated ad (the SDK is not served by the registry).
package com.applovin.impl.mediation;

public class g_2 {
    private final String adUnitId;

    public g_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The ad's description in the SDK's log lines. */
    public static String a(g_2 ad) {
        return "[" + ad.adUnitId + "]";
    }
}
