/*
 * Relays events from a Google Mobile Ads AdView to the mediation callbacks held by a
 * BannerMediationAd. A load failure goes to the adapter's load callback, and a successful load
 * hands the adapter to that callback and stores the event callback it returns.
 */
package gam.mediation.adapter;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {

    public final BannerMediationAd adapter;

    public BannerAdListener(BannerMediationAd adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        Log.d("$GamBannerAd","onAdClicked");
        if (adapter.callback != null)
            adapter.callback.reportAdClicked();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e("$GamBannerAd","onAdFailedToLoad, " + loadAdError);
        adapter.loadCallback.onFailure(loadAdError);
    }

    @Override
    public void onAdImpression() {
        Log.d("$GamBannerAd","onAdImpression");
        if (adapter.callback != null)
            adapter.callback.reportAdImpression();
    }

    @Override
    public void onAdLoaded() {
        Log.d("$GamBannerAd","onAdLoaded");
        // Clicks and impressions that arrive before this assignment are dropped by their null
        // checks.
        adapter.callback = adapter.loadCallback.onSuccess(adapter);
    }
}
