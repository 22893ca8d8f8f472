package lib.core.common.ad.entity;

import lib.core.common.ad.presenter.AdType;

/**
 * A request for the ad of one presenter (ad placement), such as "S_AppStart" of type Splash.
 */
public class AdRequest2 {
    public final String presenterStr;
    public final AdType adType;

    public AdRequest2(String presenterStr, AdType adType) {
        this.presenterStr = presenterStr;
        this.adType = adType;
    }

    @Override
    public String toString() {
        return adType + ":" + presenterStr;
    }
}
