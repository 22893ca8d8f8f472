/*
 * Relays events from a Google Mobile Ads native ad load to the mediation callbacks of a
 * NativeAdMapper. A load failure goes to the mapper's load callback. Clicks, impressions and
 * openings are forwarded to the event callback only after NativeAdLoadedListener has stored it;
 * the success path is handled there, not here.
 */
package gam.mediation.adapter;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class NativeAdListener extends AdListener {

    public final NativeAdMapper adapter;

    public NativeAdListener(NativeAdMapper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        Log.d("$GamNativeAd","onAdClicked");
        if (adapter.callback != null)
            adapter.callback.reportAdClicked();
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e("$GamNativeAd","onAdFailedToLoad, " + loadAdError);
        adapter.loadCallback.onFailure(loadAdError);
    }

    @Override
    public void onAdImpression() {
        Log.d("$GamNativeAd","onAdImpression");
        if (adapter.callback != null)
            adapter.callback.reportAdImpression();
    }

    @Override
    public void onAdOpened() {
        Log.d("$GamNativeAd","onAdOpened");
        if (adapter.callback != null)
            adapter.callback.onAdOpened();
    }
}
