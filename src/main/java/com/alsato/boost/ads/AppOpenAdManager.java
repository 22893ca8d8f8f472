/*
 * Holds one preloaded app open ad and shows it on request. fetchAds picks the test or real unit
 * list, sets isFetching and calls loadAd for the first unit. loadCallback either stores the ad
 * with its load time, or moves to the next unit until the list runs out. showAd shows the held ad
 * only if isAdAvailable accepts it (under four hours old, same orientation); once the ad is
 * dismissed it clears it and fetches again. The activity callbacks track the started activity in
 * currentActivity, and a process ON_START posts AppOpenStartTask to the main handler.
 */
package com.alsato.boost.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import shared.adtiny.model.AdType;
import shared.adtiny.model.ImpressionData;
import shared.adtiny.tracking.ImpressionReporter;
import shared.app.boost.ads.AppOpenPaidEventListener;
import shared.app.boost.ads.AppOpenStartTask;
import com.welvelix.common.TraceLogger;
import utils.AndroidUtils;

import java.util.HashSet;
import java.util.Set;

public class AppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public interface AdPlacementHolder {
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to an
     * instance that is not yet fully built.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AppOpenAdManager sInstance;

    /**
     * The first null check skips the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static AppOpenAdManager getInstance() {
        if (sInstance == null) {
            synchronized (AppOpenAdManager.class) {
                if (sInstance == null) {
                    sInstance = new AppOpenAdManager();
                }
            }
        }
        return sInstance;
    }

    public static final TraceLogger logger = TraceLogger.createLogger(AppOpenAdManager.class);

    // Note: Do not use Activity or Service context to avoid memory leak
    public Context appContext;
    public Class<? extends Activity> activityClass;
    public AdPlacementHolder adPlacementHolder;

    /**
     * Units are tried in array order. While this is null or empty, fetchAds logs and starts
     * nothing.
     */
    public String[] unitIds = null;
    public final String[] testUnitIds = {"ca-app-pub-3940256099942544/3419835294"};
    /**
     * Both fetchAds and the load-failure callback read this flag, so it switches the whole unit
     * sequence to testUnitIds.
     */
    public boolean useTestUnitIds = false;

    /**
     * The single held ad, where null means nothing can be shown. It is cleared as soon as an ad is
     * shown or dismissed.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Taken from elapsedRealtime, so changing the wall clock does not change the ad's age.
     */
    public long loadedTimeMillis = 0;
    /**
     * Records the orientation at the time of the last load request, not when the load completed.
     */
    public int loadedOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Set in fetchAds and cleared only on a successful load or after the last unit fails, so
     * overlapping fetches are refused.
     */
    public volatile boolean isFetching = false;
    /**
     * Index into the unit array currently being tried.
     */
    public int lineItemIndex = 0;
    public boolean isShowing = false;
    public final Set<String> unitIdSet = new HashSet<>();
    public Activity currentActivity;

    /**
     * In showAd, true attaches AppOpenPaidEventListener; false sends a self-built impression
     * report from onAdImpression instead.
     */
    public boolean paidEventEnabled = true;
    /**
     * Set by markSkipAdOneTime; nothing in this class clears it.
     */
    public boolean skipAdOnce = false;

    private AppOpenAdManager() {
    }

    /**
     * Every loadAd call shares this one callback, so each result lands on this instance's fields.
     */
    public final AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull final AppOpenAd ad) {
            // Called when an app open ad has loaded.
            logger.debug("==> [LoadAppOpenAdCallback], onAppOpenAdLoaded");
            AppOpenAdManager.this.appOpenAd = ad;
            AppOpenAdManager.this.loadedTimeMillis = SystemClock.elapsedRealtime();
            AppOpenAdManager.this.isFetching = false;
            // Resets the index so the next fetch starts again from the first unit.
            AppOpenAdManager.this.lineItemIndex = 0;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Called when an app open ad has failed to load.
            logger.error("==> [LoadAppOpenAdCallback], onAppOpenAdFailedToLoad, errorCode: " + loadAdError.getCode()
                             + ", " + loadAdError.getMessage(), null);
            // Moves past the unit that just failed.
            AppOpenAdManager.this.lineItemIndex++;

            String[] currentUnitIds = null;
            if (AppOpenAdManager.this.useTestUnitIds) {
                currentUnitIds = AppOpenAdManager.this.testUnitIds;
            } else {
                currentUnitIds = AppOpenAdManager.this.unitIds;
            }

            // Example with three units: unit 0 fails, the index becomes 1 and the second unit
            // loads. After the third unit fails, the index is 3, which equals the length, so the
            // index resets and isFetching clears so a later fetchAds can run.
            if (AppOpenAdManager.this.lineItemIndex < currentUnitIds.length) {
                logger.debug("Load next line item, index: " + AppOpenAdManager.this.lineItemIndex);
                loadAd(currentUnitIds[AppOpenAdManager.this.lineItemIndex]);
            } else {
                logger.warning("All line items tried and failed");
                AppOpenAdManager.this.lineItemIndex = 0;
                AppOpenAdManager.this.isFetching = false;
            }
        }
    };

    /**
     * 14400000 ms is 4 × 60 × 60 × 1000, which is four hours. Because of the short-circuit,
     * appContext is read only when an ad is held, which can only happen after fetchAds has set it.
     */
    public boolean isAdAvailable() {
        // 广告加载后 4 小时内有效
        return appOpenAd != null && (SystemClock.elapsedRealtime() - loadedTimeMillis < 14400000L)
                       && (loadedOrientation == appContext.getResources().getConfiguration().orientation);
    }

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whatever thread posts them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void loadAd(String unitId) {
        // Returns without sending a request and without touching isFetching.
        if (TextUtils.isEmpty(unitId)) {
            logger.error("UnitId is empty", null);
            return;
        }

        logger.debug("Fetch ad line item, unitId: " + unitId);

        int currentOrientation = appContext.getResources().getConfiguration().orientation;

        // Once loadedOrientation is overwritten below, an ad loaded for the old orientation could
        // no longer pass isAdAvailable, so it is dropped here.
        if (currentOrientation != loadedOrientation) {
            // 当前方向与预加载时不一致，需要重新拉取
            appOpenAd = null;
        }
        loadedOrientation = currentOrientation;

        int adOrientation = AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT;
        // Any orientation other than portrait, undefined included, requests a landscape ad.
        if (currentOrientation != Configuration.ORIENTATION_PORTRAIT) {
            adOrientation = AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE;
        }

        // Create a new ad request.
        AdRequest request = new AdRequest.Builder().build();

        // The outcome arrives through loadCallback.
        AppOpenAd.load(appContext, unitId, request, adOrientation, loadCallback);
    }

    @MainThread
    public void fetchAds(Context context) {
        // Keeps only the application context, which loadAd and isAdAvailable then use.
        appContext = context.getApplicationContext();

        String[] currentUnitIds;
        if (useTestUnitIds) {
            currentUnitIds = testUnitIds;
        } else {
            currentUnitIds = unitIds;
        }

        if (currentUnitIds == null || currentUnitIds.length <= 0) {
            logger.error("UnitIds is not set", null);
            return;
        }

        // Checked after the unit check, so a missing unit list never leaves isFetching set.
        if (isFetching) {
            logger.debug("Already fetching, skip fetching");
            return;
        }

        isFetching = true;
        logger.debug("Fetch ads");

        // Each new fetch restarts the sequence at the first unit.
        lineItemIndex = 0;
        loadAd(currentUnitIds[lineItemIndex]);
    }

    public void showAd(final Activity activity, final String unitId, @NonNull final ShowAdCallback callback) {
        logger.debug("==> showAd");
        // When nothing is available, the caller gets onAdNotAvailable at once, and a fetch is
        // started so an ad may be ready next time.
        if (!isAdAvailable()) {
            logger.error("Ad not available", null);
            callback.onAdNotAvailable();

            fetchAds(activity);
            return;
        }

        logger.debug("Will show ad");

        // Captured locally so the callbacks keep referring to this ad after the appOpenAd field is
        // cleared.
        final AppOpenAd ad = appOpenAd;
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;

                        // The next ad is requested before onAdClosed reaches the caller.
                        fetchAds(activity);

                        callback.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        logger.error(adError.getCode() + ", " + adError.getMessage(), null);
                        callback.onAdFailedToShow();
                    }

                    @Override
                    public void onAdImpression() {
                        logger.debug("==> onAdImpression");

                        // Runs only when no paid listener was attached. The report carries the
                        // currency "USD" and a value of -1.0 along with the unit IDs.
                        if (!paidEventEnabled) {
                            ImpressionData impressionData = new ImpressionData(
                                    "self",
                                    "self",
                                    ad.getResponseInfo().getResponseId(),
                                    AndroidUtils.getCountryCode(appContext),
                                    "admob_native",
                                    "app_open_unit",
                                    ad.getAdUnitId(),
                                    AdType.AppOpen,
                                    null,
                                    "USD",
                                    -1.0,
                                    unitId
                            );
                            ImpressionReporter.getInstance().report(activity, impressionData);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        logger.debug("==> onAdShowedFullScreenContent, adUnitId: " + ad.getAdUnitId());
                        // Cleared on show, so a second showAd call during display finds nothing to
                        // show and starts a fetch.
                        appOpenAd = null;
                        callback.onAdShowed();
                    }
                };

        // The listener is attached before show so events from this display are not missed.
        if (paidEventEnabled) {
            ad.setOnPaidEventListener(new AppOpenPaidEventListener(this, ad, unitId, activity));
        }

        // The content callback must also be set before show to receive the show and dismiss
        // events.
        ad.setFullScreenContentCallback(fullScreenContentCallback);
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        logger.debug("==> onActivityStarted: " + activity.getComponentName().getClassName());
        // Set on every start and cleared on every stop, whichever activity is stopping.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        logger.debug("==> onActivityStopped: " + activity.getComponentName().getClassName());
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * The app comes back from a screen the app itself opened (e.g. system settings): no app open ad then.
     */
    public void markSkipAdOneTime() {
        // Only sets the flag; whatever acts on it has to read skipAdOnce.
        skipAdOnce = true;
    }

    /**
     * Queues AppOpenStartTask on the main looper rather than running it inside the lifecycle
     * dispatch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onLifecycleEventStart() {
        // 回到前台
        mainHandler.post(new AppOpenStartTask(this));
    }

    /**
     * showAd calls onAdNotAvailable directly; the other three methods are called from the ad's
     * full screen content callbacks.
     */
    public interface ShowAdCallback {
        void onAdFailedToShow();

        void onAdNotAvailable();

        void onAdClosed();

        void onAdShowed();
    }

}
