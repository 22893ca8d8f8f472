package app.ads.core;

import android.app.Activity;

/**
 * The ad unit ids of each format, and the screen shown when the app comes back to the front.
 */
public class AdUnitConfig {
    public String interstitialAdUnitId;
    public String nativeAdUnitId;
    /**
     * A JSON array of app open ad unit ids, tried in order.
     */
    public String appOpenAdUnitIds;
    public Class<? extends Activity> backToFrontActivityClass;

    public String getAdUnitId(AdFormat adFormat) {
        switch (adFormat) {
            case Interstitial:
                return interstitialAdUnitId;
            case Native:
                return nativeAdUnitId;
            case AppOpen:
                return appOpenAdUnitIds;
            default:
                return null;
        }
    }
}
