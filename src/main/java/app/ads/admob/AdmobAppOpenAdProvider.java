/*
 * Loads and shows one app-open ad at a time through the Google Mobile Ads SDK, and keeps the ad,
 * its load time and its orientation in fields that isAdReady checks together. doLoadAd parses the
 * configured ad unit ids and requests the first one. It hands the rest to LineItemLoadCallback,
 * which walks them in order and reports only the final outcome to the callback built here. Success
 * stores the ad and cancels pending retries, while a total failure schedules an AppOpenRetryTask
 * on retryCounter. showAd consumes the stored ad, and its dismissal or a failed show starts the
 * next load.
 */
package app.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdsAppStateController;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.json.JSONArray;
import org.json.JSONException;

import app.ads.core.AdUnitConfig;
import app.ads.core.AdsManager;
import app.ads.core.AdsManager.AppOpenAdProvider;
import app.ads.core.AdsManager.AppOpenCallback;
import app.ads.core.CallbackList;
import app.ads.core.RetryScheduler;
import com.welvelix.common.Logger2;
import app.main.core.ads.AdsEligibility;
import app.main.core.business.impl.AppContextHolder;
import app.cleaner.core.common.PremiumHelper;

public class AdmobAppOpenAdProvider implements AppOpenAdProvider {
    public static final Logger2 LOGGER = new Logger2("AdmobAppOpenAdProvider");

    /**
     * Application context, used for the orientation lookups and for every load request in the
     * line-item chain.
     */
    public final Context context;
    public final CallbackList eventBus;
    /**
     * Receives an AppOpenRetryTask after every line item has failed. pauseLoadAd, loadAd and a
     * successful load cancel it, and its retryCount is only logged here.
     */
    @NonNull
    public final RetryScheduler retryCounter;

    /**
     * Cleared as soon as the ad is shown, dismissed or fails to show. It is also cleared when a
     * load starts in a different orientation.
     */
    @Nullable
    public AppOpenAd appOpenAd;
    /**
     * Taken from SystemClock.elapsedRealtime on a successful load, so wall-clock changes do not
     * affect the age check. It is 0 before any load.
     */
    public long loadTimeMillis = 0L;
    /**
     * Recorded when a load is requested, not when it completes. It starts as undefined.
     */
    public int loadedOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * True from the moment a request is issued until the final success or failure of the whole
     * line-item chain. It blocks overlapping loads.
     */
    public boolean isLoading = false;

    public final AdsManager adsManager;

    public AdmobAppOpenAdProvider(Context context, CallbackList eventBus) {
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
        if (appOpenAd == null) {
            loadAd();
        }
    }

    /**
     * Example: an ad loaded at elapsed time 1,000 ms stays ready through 14,400,999 ms. At
     * 14,401,000 the difference equals 14,400,000 and the check fails. Rotating the device also
     * makes this return false without clearing the field.
     */
    @Override
    public boolean isAdReady() {
        // A loaded ad is only usable for four hours and in the orientation it was loaded for
        return appOpenAd != null && (SystemClock.elapsedRealtime() - loadTimeMillis < (4 * 3600000L))
                && loadedOrientation == context.getResources().getConfiguration().orientation;
    }

    @Override
    public void showAd(@NonNull final Activity activity, @NonNull final String scene, @Nullable final AppOpenCallback callback) {
        LOGGER.debug("==> showAd, activity: " + activity + ", scene: " + scene);

        AppContextHolder holder = (AppContextHolder) adsManager.delegate;
        // Premium users and disabled ads get onAdFailed even when an ad is loaded, and the stored
        // ad is kept.
        if (PremiumHelper.isPremium(holder.context) || AdsEligibility.isAdsDisabled(holder.context)) {
            LOGGER.debug("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        if (!isAdReady()) {
            LOGGER.error("AppOpen Ad is not ready, fail to show", null);
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        // The field is copied so the listeners below keep referring to this ad after they clear
        // the field.
        final AppOpenAd ad = appOpenAd;
        if (ad == null) {
            LOGGER.error("mAppOpenAd is null, should not be here", null);
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }

        // Listeners are attached before show(activity), so they are in place when the SDK reports
        // the outcome.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The field is cleared before doLoadAd because doLoadAd returns early while
                // isAdReady is still true.
                appOpenAd = null;

                if (callback != null) {
                    callback.onAdClosed();
                }

                doLoadAd();

                eventBus.dispatch(new AppOpenDismissedEvent(scene));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                LOGGER.error("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode() + ", msg: " + adError.getMessage(), null);
                appOpenAd = null;

                if (callback != null) {
                    callback.onAdFailed();
                }

                doLoadAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                LOGGER.debug("==> onAdShowedFullScreenContent, adUnitId: " + ad.getAdUnitId());
                // The ad is single-use, so it is dropped as soon as it is visible. The reload
                // waits for dismissal or a failed show.
                appOpenAd = null;

                if (callback != null) {
                    callback.onAdShowed();
                }

                eventBus.dispatch(new AppOpenShownEvent(scene));
            }

            @Override
            public void onAdImpression() {
                LOGGER.debug("==> onAdImpression");
            }
        });
        // The paid-event listener is given this provider, the shown ad and the scene.
        ad.setOnPaidEventListener(new AppOpenPaidEventListener(this, ad, scene));
        ad.show(activity);
    }

    public final void doLoadAd() {
        LOGGER.debug("==> doLoadAd, retriedTimes: " + retryCounter.retryCount);

        // Each guard below returns without setting isLoading or scheduling a retry.
        AdUnitConfig config = adsManager.adUnitConfig;
        if (config == null) {
            return;
        }

        String appOpenAdUnitId = config.appOpenAdUnitIds;
        if (TextUtils.isEmpty(appOpenAdUnitId)) {
            LOGGER.debug("AppOpenAdUnitId is empty, do not load");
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

        // The ad unit ids are configured as a JSON array of line items
        String[] adUnitIds;
        // Example: ["id1","id2"] yields two line items, tried in that order. A plain id that is
        // not a JSON array throws and leaves adUnitIds null, and [] yields an empty array. Both
        // cases are rejected below.
        try {
            JSONArray jsonArray = new JSONArray(appOpenAdUnitId);
            int length = jsonArray.length();
            adUnitIds = new String[length];
            for (int i = 0; i < length; i++) {
                adUnitIds[i] = jsonArray.getString(i);
            }
        } catch (JSONException e) {
            LOGGER.error(null, e);
            adUnitIds = null;
        }

        if (adUnitIds == null || adUnitIds.length <= 0) {
            LOGGER.debug("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: " + appOpenAdUnitId);
            return;
        }

        // Set only after every guard has passed. It is reset only inside loadCallback, which
        // LineItemLoadCallback invokes once per chain.
        isLoading = true;

        int newOrientation = context.getResources().getConfiguration().orientation;
        // An ad loaded for another orientation is dropped before the new request. The new
        // orientation is recorded now, so the ad that arrives matches it.
        if (newOrientation != loadedOrientation) {
            appOpenAd = null;
        }
        loadedOrientation = newOrientation;
        // Any orientation other than portrait, including undefined, requests a landscape ad.
        int orientation = newOrientation == Configuration.ORIENTATION_PORTRAIT ? AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT : AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE;
        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd loadedAd) {
                LOGGER.debug("==> onAdLoaded");
                appOpenAd = loadedAd;

                // A success ends any retry sequence, and the stored load time starts the four-hour
                // window.
                retryCounter.cancel();

                isLoading = false;

                loadTimeMillis = SystemClock.elapsedRealtime();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                LOGGER.error("==> onAdLoadFailed, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() + ", retried: " + retryCounter.retryCount, null);

                isLoading = false;

                // Reached only after every line item has failed.
                retryCounter.schedule(new AppOpenRetryTask(AdmobAppOpenAdProvider.this));
            }
        };

        // One state object is shared by the whole chain of LineItemLoadCallback instances. The
        // first request uses index 0 and adUnitIds[0].
        AppOpenLoadState state = new AppOpenLoadState();
        state.context = context;
        state.adUnitIds = adUnitIds;
        state.adRequest = adRequest;
        state.orientation = orientation;
        state.callback = loadCallback;
        AppOpenAd.load(context, adUnitIds[0], adRequest, orientation, new LineItemLoadCallback(state));
    }

    @Override
    public void loadAd() {
        retryCounter.cancel();
        doLoadAd();
    }

    /**
     * Mutable holder passed between line-item callbacks. lineItemIndex points at the ad unit
     * currently being requested, and callback is the provider's final load callback.
     */
    public static class AppOpenLoadState {
        public Context context;
        public String[] adUnitIds;
        public int lineItemIndex = 0;
        public AdRequest adRequest;
        public int orientation;
        public AppOpenAd.AppOpenAdLoadCallback callback;
    }
}
