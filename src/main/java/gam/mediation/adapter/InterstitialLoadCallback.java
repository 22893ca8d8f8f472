/*
 * Receives the result of a Google Mobile Ads interstitial load for an InterstitialMediationAd and
 * passes it on: a failure goes to the adapter's load callback, while a success stores the loaded
 * ad on the adapter before reporting success.
 */
package gam.mediation.adapter;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialMediationAd adapter;

    public InterstitialLoadCallback(InterstitialMediationAd adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e("$GamInterstitialAd","onAdFailedToLoad + " + loadAdError);
        adapter.loadCallback.onFailure(loadAdError);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        Log.d("$GamInterstitialAd","onAdLoaded");
        // Must come before onSuccess, because showAd uses interstitialAd directly and the
        // mediation SDK may call it once success is reported.
        adapter.interstitialAd = interstitialAd;
        adapter.callback = adapter.loadCallback.onSuccess(adapter);
    }
}
