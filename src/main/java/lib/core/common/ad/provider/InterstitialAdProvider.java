package lib.core.common.ad.provider;

import android.content.Context;

import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.provider.listener.InterstitialAdListener;

/**
 * A provider of full screen interstitial ads.
 */
public abstract class InterstitialAdProvider extends AdProvider {
    public InterstitialAdListener adListener;

    public InterstitialAdProvider(AdRequestInfo adProviderInfo) {
        super(adProviderInfo);
    }

    public abstract void showAd(Context context);
}
