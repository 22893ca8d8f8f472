package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ads.admob.AdmobAppOpenAdProvider;
import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.provider.SplashAdProvider;

/**
 * The splash ad of the splash screen: the app open ad the app loads. It waits while that ad is loading,
 * and shows it full screen over the splash, telling the splash when it is closed or fails to show.
 */
public class AppOpenSplashProvider extends SplashAdProvider {
    public final AdmobAppOpenAdProvider provider;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AppOpenSplashProvider(AdRequestInfo adRequestInfo, AdmobAppOpenAdProvider provider) {
        super(adRequestInfo);
        this.provider = provider;
    }

    @Override
    public void loadAd(Context context, LoadCallback callback) {
        provider.loadAd();
        answer(callback);
    }

    public void answer(final LoadCallback callback) {
        if (provider.isAdReady()) {
            callback.onAdLoaded(this);
        } else if (provider.isLoading) {
            handler.postDelayed(() -> answer(callback), 100);
        } else {
            callback.onAdFailedToLoad(this);
        }
    }

    @Override
    public View getAdView() {
        return adContainer;
    }

    @Override
    public void showAd() {
        provider.showAd((Activity) adContainer.getContext(), getAdRequestInfo().adRequest.presenterStr,
                new AdsManager.AppOpenCallback() {
                    @Override
                    public void onAdFailed() {
                        if (adListener != null) {
                            adListener.onAdFailedToShow(getAdRequestInfo().providerKey);
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }

                    @Override
                    public void onAdClosed() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });
    }

    @Override
    public void notifyShown() {
    }

    @Override
    public void destroy(Context context) {
        handler.removeCallbacksAndMessages(null);
    }
}
