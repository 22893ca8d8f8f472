package lib.core.common.ad.entity;

import lib.core.common.config.RemoteConfig;

/**
 * What one provider of a presenter serves: the provider key (vendor and unit) and its parameters.
 */
public class AdRequestInfo {
    public final AdRequest2 adRequest;
    public final String providerKey;
    public final RemoteConfig adParams;

    public AdRequestInfo(AdRequest2 adRequest, String providerKey, RemoteConfig adParams) {
        this.adRequest = adRequest;
        this.providerKey = providerKey;
        this.adParams = adParams;
    }

    @Override
    public String toString() {
        return providerKey + " for " + adRequest;
    }
}
