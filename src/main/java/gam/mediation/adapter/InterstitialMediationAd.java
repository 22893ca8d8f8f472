/*
 * Wraps a loaded Google Mobile Ads interstitial as a mediation interstitial ad.
 * InterstitialLoadCallback fills interstitialAd and callback after a successful load. showAd then
 * attaches a full-screen content callback that forwards each display event (open, impression,
 * click, close, failure to show) to that event callback, and displays the ad on an Activity.
 * showAd therefore relies on a completed load, and each forwarded event is skipped while callback
 * is null.
 */
package gam.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import antivirus.scan.AppHolder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

public class InterstitialMediationAd implements MediationInterstitialAd {

    public final MediationInterstitialAdConfiguration configuration;

    public final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback;

    /**
     * Set by InterstitialLoadCallback.onAdLoaded; showAd uses it directly, so showAd must follow a
     * successful load.
     */
    public InterstitialAd interstitialAd;

    public MediationInterstitialAdCallback callback;

    public InterstitialMediationAd(@NonNull MediationInterstitialAdConfiguration configuration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    @Override
    public void showAd(@NonNull Context context) {
        // The interstitial is shown only from an Activity. Any other Context, such as an
        // application context, is reported as a failure to show with code 201, and nothing is
        // displayed.
        if (!(context instanceof Activity)) {
            AdError adError = AppHolder.createAdError(201, "Context must be activity when show interstitial ad");
            if (callback != null)
                callback.onAdFailedToShow(adError);
            return;
        }
        // Installed before show so that the display events of this showing reach the mediation
        // callback.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                Log.d("$GamInterstitialAd","onAdClicked");
                if (callback != null)
                    callback.reportAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("$GamInterstitialAd","onAdDismissedFullScreenContent");
                if (callback != null)
                    callback.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.e("$GamInterstitialAd","onAdFailedToShowFullScreenContent " + adError);
                if (callback != null)
                    callback.onAdFailedToShow(adError);
            }

            @Override
            public void onAdImpression() {
                Log.d("$GamInterstitialAd","onAdImpression");
                if (callback != null)
                    callback.reportAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("$GamInterstitialAd","onAdShowedFullScreenContent");
                if (callback != null)
                    callback.onAdOpened();
            }
        });
        interstitialAd.show((Activity) context);
    }
}
