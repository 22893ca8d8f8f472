package lib.framework.common.ads.model;

import lib.framework.common.ads.types.AdPresenterType;

/**
 * The presenter an ad is asked for: its presenter string and its type.
 */
public class AdPresenterParams {
    public final String adPresenterStr;
    public final AdPresenterType adPresenterType;

    public AdPresenterParams(String adPresenterStr, AdPresenterType adPresenterType) {
        this.adPresenterStr = adPresenterStr;
        this.adPresenterType = adPresenterType;
    }
}
