/*
 * Receives the result of a Google Mobile Ads rewarded load for a RewardedMediationAd. A failure
 * goes to the adapter's load callback; a success stores the loaded ad on the adapter, then reports
 * the adapter to that callback and keeps the event callback it returns.
 */
package gam.mediation.adapter;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final RewardedMediationAd adapter;

    public RewardedLoadCallback(RewardedMediationAd adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e("$GamRewardedAd", "onAdFailedToLoad " + loadAdError);
        adapter.loadCallback.onFailure(loadAdError);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        Log.d("$GamRewardedAd", "onAdLoaded");
        adapter.rewardedAd = rewardedAd;
        adapter.callback = adapter.loadCallback.onSuccess(adapter);
    }
}
