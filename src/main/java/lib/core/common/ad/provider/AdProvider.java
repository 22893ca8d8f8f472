package lib.core.common.ad.provider;

import android.content.Context;

import lib.core.common.ad.entity.AdRequestInfo;

/**
 * One vendor's ad unit serving a presenter. It loads its ad and says whether it got one.
 */
public abstract class AdProvider {
    public final AdRequestInfo adProviderInfo;

    public AdProvider(AdRequestInfo adProviderInfo) {
        this.adProviderInfo = adProviderInfo;
    }

    public AdRequestInfo getAdRequestInfo() {
        return adProviderInfo;
    }

    public abstract void loadAd(Context context, LoadCallback callback);

    public abstract void destroy(Context context);

    public interface LoadCallback {
        void onAdLoaded(AdProvider provider);

        void onAdFailedToLoad(AdProvider provider);
    }
}
