package shared.adtiny.model;

import app.ads.core.AdFormat;

/**
 * The ad types impressions are reported for, with the ad format each stands for.
 */
public enum AdType {
    Interstitial(AdFormat.Interstitial),
    Native(AdFormat.Native),
    AppOpen(AdFormat.AppOpen);

    public final AdFormat adFormat;

    AdType(AdFormat adFormat) {
        this.adFormat = adFormat;
    }
}
