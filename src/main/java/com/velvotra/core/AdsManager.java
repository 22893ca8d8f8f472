package com.velvotra.core;

import app.ads.core.AdManager;

/**
 * The app's ad manager, as the pages that show an interstitial on their way out name it.
 */
public final class AdsManager {
    private AdsManager() {
    }

    public static AdManager getInstance() {
        return AdManager.getInstance();
    }
}
