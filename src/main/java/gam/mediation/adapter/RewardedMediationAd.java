/*
 * Wraps a loaded Google Mobile Ads rewarded ad as a mediation rewarded ad. RewardedLoadCallback
 * fills rewardedAd and callback after a successful load. showAd then installs a full-screen
 * content callback that forwards opening, impression, click, close and show failure to that event
 * callback. It shows the ad on an Activity with a UserRewardListener that relays the earned
 * reward, and each forwarded event is skipped while callback is null.
 */
package gam.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import antivirus.scan.AppHolder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedMediationAd implements MediationRewardedAd {

    public final MediationRewardedAdConfiguration configuration;

    public final MediationAdLoadCallback<MediationRewardedAd,
            MediationRewardedAdCallback> loadCallback;

    public MediationRewardedAdCallback callback;

    /**
     * showAd uses this directly, so showing requires a completed load.
     */
    public RewardedAd rewardedAd;

    public RewardedMediationAd(@NonNull MediationRewardedAdConfiguration configuration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    @Override
    public void showAd(@NonNull Context context) {
        // The rewarded ad is shown only from an Activity; any other Context yields a failure to
        // show with code 201, and nothing is displayed.
        if (!(context instanceof Activity)) {
            AdError adError = AppHolder.createAdError(201, "Context must be activity when show rewarded ad");
            if (callback != null)
                callback.onAdFailedToShow(adError);
            return;
        }
        // Set before show so that this showing's display events reach the mediation callback.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdClicked() {
                Log.d("$GamRewardedAd","onAdClicked ");
                if (callback != null)
                    callback.reportAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("$GamRewardedAd","onAdDismissedFullScreenContent ");
                if (callback != null)
                    callback.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.e("$GamRewardedAd","onAdShowedFullScreenContent, " + adError);
                if (callback != null)
                    callback.onAdFailedToShow(adError);
            }

            @Override
            public void onAdImpression() {
                Log.d("$GamRewardedAd","onAdImpression");
                if (callback != null)
                    callback.reportAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("$GamRewardedAd","onAdShowedFullScreenContent ");
                if (callback != null)
                    callback.onAdOpened();
            }
        });
        // The reward listener reads adapter.callback when the reward arrives, not now, so it sees
        // the callback stored at load time.
        rewardedAd.show((Activity) context, new UserRewardListener(this));
    }
}
