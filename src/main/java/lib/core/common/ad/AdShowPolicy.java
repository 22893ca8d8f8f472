package lib.core.common.ad;

import lib.core.common.ad.entity.AdRequest2;

/**
 * Whether a loaded ad of a presenter may go on screen.
 */
public class AdShowPolicy {
    public static boolean shouldShow(AdRequest2 adRequest) {
        return app.ads.core.AdManager.getInstance().isPresenterEnabled(adRequest.presenterStr);
    }
}
