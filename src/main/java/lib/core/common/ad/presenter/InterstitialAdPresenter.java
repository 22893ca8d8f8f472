package lib.core.common.ad.presenter;

import android.content.Context;

import lib.core.common.ad.AdShowPolicy;
import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.provider.AdProvider;
import lib.core.common.ad.provider.InterstitialAdProvider;
import lib.core.common.ad.provider.listener.InterstitialAdListener;
import lib.core.common.ad.tracker.AdTracker;

/**
 * Loads an interstitial ad, and shows it when asked; a show without a loaded ad fails to its listener.
 */
public class InterstitialAdPresenter extends AdPresenter {
    public boolean isAdShown = false;

    public InterstitialAdPresenter(Context context, AdRequest2 adRequest, AdProvider[] adProviders) {
        super(context, adRequest, adProviders);
    }

    public void load(Context context) {
        loadAd(context);
    }

    @Override
    public void prepareProvider(AdProvider provider) {
        if (provider instanceof InterstitialAdProvider) {
            ((InterstitialAdProvider) provider).adListener = new InterstitialAdListener() {
                @Override
                public void onAdClicked() {
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }
            };
        }
    }

    public ShowResult show(Context context) {
        ShowResult result = new ShowResult();
        AdProvider provider = getLoadedProvider();
        if (destroyed || !(provider instanceof InterstitialAdProvider) || !AdShowPolicy.shouldShow(adRequest)) {
            gDebug.debug("Cannot show interstitial, presenter: " + adRequest + ", loaded provider: " + provider);
            if (adListener != null) {
                adListener.onAdFailedToShow(provider != null ? provider.getAdRequestInfo().providerKey : null);
            }
            return result;
        }
        ((InterstitialAdProvider) provider).showAd(context);
        isAdShown = true;
        displayCallback.onAdShown();
        long now = System.currentTimeMillis();
        AdTracker.getInstance().trackProviderShown(adRequest, provider.getAdRequestInfo(), now);
        AdTracker.getInstance().trackPresenterShown(adRequest, now);
        AdTracker.getInstance().increaseShowCount(provider.getAdRequestInfo().providerKey);
        result.mIsAdShowing = true;
        return result;
    }

    public static class ShowResult {
        public boolean mIsAdShowing;
    }
}
