package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.presenter.MaxInterstitialProvider;
import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.provider.InterstitialAdProvider;

/**
 * The interstitial of a presenter (e.g. a task result's): the MAX interstitial the app loads, shown for
 * the presenter's scene. It waits while that ad is loading.
 */
public class SceneInterstitialProvider extends InterstitialAdProvider {
    public final MaxInterstitialProvider provider;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SceneInterstitialProvider(AdRequestInfo adRequestInfo, MaxInterstitialProvider provider) {
        super(adRequestInfo);
        this.provider = provider;
    }

    @Override
    public void loadAd(Context context, LoadCallback callback) {
        if (context instanceof Activity) {
            AdManager.getInstance().attachActivity((Activity) context);
        }
        if (!provider.isAdReady() && !provider.loading) {
            provider.loadAd();
        }
        answer(callback);
    }

    public void answer(final LoadCallback callback) {
        if (provider.isAdReady()) {
            callback.onAdLoaded(this);
        } else if (provider.loading) {
            handler.postDelayed(() -> answer(callback), 100);
        } else {
            callback.onAdFailedToLoad(this);
        }
    }

    @Override
    public void showAd(Context context) {
        provider.showAd((Activity) context, getAdRequestInfo().adRequest.presenterStr, null);
    }

    @Override
    public void destroy(Context context) {
        handler.removeCallbacksAndMessages(null);
    }
}
