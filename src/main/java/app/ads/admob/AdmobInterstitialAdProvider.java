/*
 * Loads and shows a single interstitial ad through the Google Mobile Ads SDK, and holds it in
 * interstitialAd until it is dismissed or fails to show. doLoadAd runs a series of guards, then
 * requests the one configured ad unit with the activity held by AdScheduler. Success stores the ad
 * and cancels retries, and failure schedules an InterstitialRetryTask on retryCounter. showAd
 * attaches listeners to the stored ad, and its dismissal or a failed show clears the field and
 * starts the next load. Readiness has no age or orientation check.
 */
package app.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdsAppStateController;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.core.AdScheduler;
import app.ads.core.AdUnitConfig;
import app.ads.core.AdsManager;
import app.ads.core.AdsManager.InterstitialAdProvider;
import app.ads.core.AdsManager.InterstitialCallback;
import app.ads.core.CallbackList;
import app.ads.core.RetryScheduler;
import com.welvelix.common.Logger2;
import app.main.core.ads.AdsEligibility;
import app.main.core.business.impl.AppContextHolder;
import app.cleaner.core.common.PremiumHelper;

public class AdmobInterstitialAdProvider implements InterstitialAdProvider {
    public static final Logger2 LOGGER = new Logger2("AdmobInterstitialAdProvider");

    public final Context context;
    public final CallbackList eventBus;
    @NonNull
    public final RetryScheduler retryCounter;

    /**
     * Kept while the ad is on screen. It is cleared only on dismissal, a failed show or a failed
     * load.
     */
    @Nullable
    public InterstitialAd interstitialAd;
    /**
     * Blocks overlapping requests, and both load outcomes reset it.
     */
    public boolean isLoading = false;

    public final AdsManager adsManager;

    public AdmobInterstitialAdProvider(Context context, CallbackList eventBus) {
        this.context = context.getApplicationContext();
        this.eventBus = eventBus;
        this.adsManager = AdsManager.getInstance();
        this.retryCounter = new RetryScheduler();
    }

    @Override
    public void pauseLoadAd() {
        LOGGER.debug("==> pauseLoadAd");
        retryCounter.cancel();
    }

    @Override
    public void resumeLoadAd() {
        LOGGER.debug("==> resumeLoadAd");
        // Only a null ad triggers loadAd, which cancels any pending retry first.
        if (interstitialAd == null) {
            loadAd();
        }
    }

    @Override
    public boolean isAdReady() {
        // Any stored ad counts as ready, however long ago it was loaded.
        return interstitialAd != null;
    }

    @Override
    public void showAd(@NonNull final Activity activity, @NonNull final String scene, @Nullable final InterstitialCallback callback) {
        AppContextHolder holder = (AppContextHolder) adsManager.delegate;
        // Premium users and disabled ads get onAdFailed even when an ad is loaded.
        if (PremiumHelper.isPremium(holder.context) || AdsEligibility.isAdsDisabled(holder.context)) {
            LOGGER.debug("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        if (!isAdReady()) {
            LOGGER.error("Interstitial Ad is not ready, fail to to show", null);
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        // isAdReady has just confirmed the field is non-null. The local copy keeps this ad for the
        // listeners after they clear the field.
        final InterstitialAd ad = interstitialAd;
        // Both listeners are attached before show(activity), so they are in place for the SDK's
        // reports.
        ad.setOnPaidEventListener(new InterstitialPaidEventListener(this, ad, scene));
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdDismissedFullScreenContent() {
                LOGGER.debug("The ad was dismissed.");
                // Dismissal only clears the field and reloads. Clearing first lets doLoadAd pass
                // its isAdReady check.
                interstitialAd = null;

                doLoadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                LOGGER.debug("The ad failed to show, errorCode: " + adError.getCode() + ", msg: " + adError.getMessage());

                if (callback != null) {
                    callback.onAdFailed();
                }

                interstitialAd = null;
                doLoadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // The field is not cleared on show, so doLoadAd skips loading until the ad is
                // dismissed or fails to show.
                LOGGER.debug("The ad was shown.");

                if (callback != null) {
                    callback.onAdShowed();
                }

                eventBus.dispatch(new InterstitialShownEvent(scene));
            }
        });
        ad.show(activity);
    }

    public final void doLoadAd() {
        LOGGER.debug("==> doLoadAd, retriedTimes: " + retryCounter.retryCount);

        // Each guard below returns without setting isLoading or scheduling a retry.
        AdUnitConfig config = adsManager.adUnitConfig;
        if (config == null) {
            return;
        }

        // A single unit id, used as-is with no JSON parsing.
        String interstitialAdUnitId = config.interstitialAdUnitId;
        if (TextUtils.isEmpty(interstitialAdUnitId)) {
            LOGGER.debug("InterstitialAdUnitId is empty, do not load");
            return;
        }

        if (isAdReady()) {
            LOGGER.debug("Skip loading, already loaded");
            return;
        }

        if (isLoading) {
            LOGGER.debug("Skip loading, already loading");
            return;
        }

        if (!AdsAppStateController.isAppForeground()) {
            LOGGER.debug("Skip loading, not foreground");
            return;
        }

        AppContextHolder holder = (AppContextHolder) adsManager.delegate;
        if (PremiumHelper.isPremium(holder.context) || AdsEligibility.isAdsDisabled(holder.context)) {
            LOGGER.debug("Skip loading, should not load");
            return;
        }

        // Interstitials are loaded with the currently held activity
        Activity heldActivity = AdScheduler.getInstance().heldActivity;
        // Without a held activity the load is skipped and no retry is scheduled.
        if (heldActivity == null) {
            LOGGER.debug("HeldActivity is empty, do not load");
            return;
        }

        // Set only after every guard has passed.
        isLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                LOGGER.debug("==> onAdLoaded");
                interstitialAd = loadedAd;

                retryCounter.cancel();
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                LOGGER.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() + ", retried: " + retryCounter.retryCount, null);

                // The field is cleared and a retry is scheduled through retryCounter.
                interstitialAd = null;
                isLoading = false;

                retryCounter.schedule(new InterstitialRetryTask(AdmobInterstitialAdProvider.this));
            }
        };

        // The held activity, not the application context, is passed as the load context.
        InterstitialAd.load(heldActivity, interstitialAdUnitId, adRequest, loadCallback);
    }

    @Override
    public void loadAd() {
        retryCounter.cancel();
        doLoadAd();
    }
}
