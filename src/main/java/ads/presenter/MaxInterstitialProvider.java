/*
 * Manages one MaxInterstitialAd at a time: doLoadAd creates and loads an instance after a series
 * of gates pass, showAd displays it for a scene, and hiding or a display failure drops the
 * instance and starts the next load. The shared state is interstitialAd, the loading flag and
 * retryPolicy. A load failure clears loading and hands a retry to retryPolicy, while a successful
 * load resets the retry count. The public entry points loadAd and resumeLoad reset the retry count
 * before loading, and pauseLoad only resets it.
 */
package ads.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.core.AdManager;
import app.ads.core.AdScheduler;
import app.ads.core.AdUnitConfig;
import app.ads.core.CallbackList;
import app.ads.core.RetryPolicy;
import com.welvelix.common.Logger2;
import app.main.core.config.AdsHelper;
import app.main.core.feature.ads.AppAdsState;
import app.cleaner.core.common.PremiumHelper;
import com.velvotra.core.AdsAppStateController;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class MaxInterstitialProvider implements AdManager.InterstitialProvider {
    public final AdManager adManager;
    public final CallbackList eventBus;

    @NonNull
    public final RetryPolicy retryPolicy;

    /**
     * Assigned as soon as a load starts, so a non-null value does not mean an ad is ready; it is
     * cleared after the ad is hidden or fails to display so that the next doLoadAd builds a fresh
     * instance.
     */
    public MaxInterstitialAd interstitialAd;

    public static final Logger2 logger = new Logger2("MaxInterstitialAdProvider");

    /**
     * True from the start of a load until onAdLoaded or onAdLoadFailed; doLoadAd returns early
     * while it is set, so only one load runs at a time.
     */
    public boolean loading = false;

    public MaxInterstitialProvider(CallbackList eventBus) {
        this.eventBus = eventBus;
        this.adManager = AdManager.getInstance();
        this.retryPolicy = new RetryPolicy();
    }

    @Override
    public void pauseLoad() {
        logger.d("==> pauseLoadAd");
        retryPolicy.reset();
    }

    @Override
    public void resumeLoad() {
        logger.d("==> resumeLoadAd");
        // Only starts a load when no instance exists; an instance that is still loading or has
        // already failed is left as it is.
        if (interstitialAd == null) {
            retryPolicy.reset();
            doLoadAd();
        }
    }

    @Override
    public boolean isAdReady() {
        // Needs both checks because interstitialAd is set before its load completes.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @Override
    public void showAd(@NonNull Activity activity, @NonNull String scene, @Nullable AdManager.ShowCallback callback) {
        AppAdsState appAdsState = (AppAdsState) adManager.delegate;
        // Premium users and disabled ads end with onShowFailed, the same as an unready ad, so
        // callers handle a single failure path.
        if (PremiumHelper.isPremium(appAdsState.context) || AdsHelper.isAdsDisabled(appAdsState.context)) {
            logger.d("Skip showAd, should not show");
            if (callback != null) {
                callback.onShowFailed();
            }
            return;
        }

        if (!isAdReady()) {
            logger.e("Interstitial Ad is not ready, fail to to show", null);
            if (callback != null) {
                callback.onShowFailed();
            }
            return;
        }

        if (interstitialAd == null) {
            logger.e("mInterstitialAd is null, should not be here", null);
            if (callback != null) {
                callback.onShowFailed();
            }
            return;
        }

        // Replaces the load listener set in doLoadAd, so load callbacks from this instance are no
        // longer handled after showing starts.
        interstitialAd.setListener(new ShowAdListener() {
            @Override
            public void onAdHidden(final MaxAd maxAd) {
                logger.d("==> onAdHidden");
                // Cleared before doLoadAd so that call builds a new instance instead of returning
                // early on the old one.
                interstitialAd = null;
                doLoadAd();
                eventBus.dispatch(new AdHiddenEvent(scene));
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                logger.d("The ad was shown.");
                if (callback != null) {
                    callback.onAdShowed();
                }
                // The callback is notified before the event bus, and both happen only on an actual
                // display.
                eventBus.dispatch(new AdShowedEvent(scene));
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                logger.d("==> onAdClicked");
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
                logger.e("==> onAdDisplayFailed, errorCode: " + maxError.getCode(), null);
                if (callback != null) {
                    callback.onShowFailed();
                }
                // A failed display drops the ad and reloads immediately, after the caller has
                // already been told through onShowFailed.
                interstitialAd = null;
                doLoadAd();
            }
        });

        // The scene tag and revenue listener are attached before showAd so they apply to this
        // display; the revenue listener also receives this provider and the activity.
        interstitialAd.setLocalExtraParameter("scene", scene);
        interstitialAd.setRevenueListener(new InterstitialRevenueListener(this, activity, scene));
        interstitialAd.showAd();
    }

    /**
     * Gates run in order: ad unit config present, non-empty ad unit id, no ready ad, no load in
     * progress, the app state check, not premium and ads not disabled, and a held activity; any
     * failing gate returns without a load or a scheduled retry.
     */
    public final void doLoadAd() {
        logger.d("==> doLoadAd, retriedTimes: " + retryPolicy.retryCount);
        AdUnitConfig adUnitConfig = adManager.adUnitConfig;
        if (adUnitConfig == null) {
            return;
        }
        String interstitialAdUnitId = adUnitConfig.interstitialAdUnitId;
        if (TextUtils.isEmpty(interstitialAdUnitId)) {
            logger.d("InterstitialAdUnitId is empty, do not load");
            return;
        }

        if (this.isAdReady()) {
            logger.d("Skip loading, already loaded");
            return;
        }

        if (loading) {
            logger.d("Skip loading, already loading");
            return;
        }

        if (!AdsAppStateController.b()) {
            logger.d("Skip loading, not foreground");
            return;
        }

        AppAdsState appAdsState = (AppAdsState) AdManager.getInstance().delegate;
        if (PremiumHelper.isPremium(appAdsState.context) || AdsHelper.isAdsDisabled(appAdsState.context)) {
            logger.d("Skip loading, should not load");
            return;
        }

        Activity activity = AdScheduler.getInstance().heldActivity;
        if (activity == null) {
            logger.d("HeldActivity is empty, do not load");
            return;
        }

        // loading is set before the instance is created so a reentrant call during setup is
        // rejected.
        loading = true;
        interstitialAd = new MaxInterstitialAd(interstitialAdUnitId, activity);
        interstitialAd.setListener(new LoadAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                logger.d("==> onInterstitialLoaded");
                // Resetting here makes the next run of failures count retries from zero.
                retryPolicy.reset();
                loading = false;
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                logger.e("==> onInterstitialFailed, errorCode: " + error.getCode() + ", message: " + error.getMessage() +
                        ", retried: " + (long) retryPolicy.retryCount, null);
                // loading is cleared before the retry is scheduled, otherwise the retried doLoadAd
                // would stop at the loading gate.
                loading = false;
                retryPolicy.schedule(new RetryLoadRunnable(MaxInterstitialProvider.this));
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void loadAd() {
        retryPolicy.reset();
        doLoadAd();
    }

    /**
     * Empty display callbacks, so the load listener only has to implement onAdLoaded and
     * onAdLoadFailed.
     */
    public static abstract class LoadAdListener implements MaxAdListener {

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
        }

        @Override
        public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        }
    }

    /**
     * Empty load callbacks, so the show listener only has to implement the display, hide and click
     * callbacks.
     */
    public static abstract class ShowAdListener implements MaxAdListener {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
        }
    }
}
