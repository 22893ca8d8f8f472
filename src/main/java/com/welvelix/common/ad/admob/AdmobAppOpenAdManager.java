/*
 * Loads and shows AdMob app open ads for the whole process through a lazily created singleton.
 * fetchAd starts a load that tries the configured unit ids in order through mLoadCallback until
 * one succeeds, and keeps the loaded ad with its load time and screen orientation. showAd displays
 * that ad only while it is fresh and matches the current orientation, reports the outcome to the
 * splash activity, and refetches afterwards. When back-to-front mode is enabled, each process
 * ON_START runs a chain of checks on the last started activity. If every check passes, it launches
 * the splash activity, which then waits for the ad and shows it.
 */
package com.welvelix.common.ad.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ad.debug.TestFullScreenActivity;
import com.welvelix.common.ui.activity.DialogFragmentActivity;

import lib.stats.tracking.ads.DimensionUtils;
import com.welvelix.common.Logger;
import lib.base.core.ad.AdEvents;
import lib.base.core.ad.AdManager;
import lib.base.core.ad.AdProvider;
import lib.base.core.ad.admob.SplashShowCallback;
import lib.base.core.ad.admob.AdEventLogger;
import lib.base.core.ad.admob.PaidEventListener;
import lib.base.core.ad.debug.TestAdUtils;
import lib.base.core.config.RemoteConfig;
import lib.base.core.utils.PackageUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Registered both as an activity lifecycle callback, to track the started activity, and as a
 * process lifecycle observer, to react when the app returns to the foreground;
 * enableBackToFrontAutoShowMode does both registrations once.
 */
public class AdmobAppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final Logger gDebug = new Logger("AdmobAppOpenAdManager");
    private static final String KEY_APP_OPEN_AD_UNIT_IDS = "AppOpenAdUnitIds";
    private static final String KEY_APP_OPEN_AD_WHITELIST = "AppOpenAdWhitelist";
    private static final String KEY_APP_OPEN_AD_BLACKLIST = "AppOpenAdBlacklist";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AdmobAppOpenAdManager gInstance;

    private Context mAppContext;
    /**
     * Unit ids tried in order on each fetch; set by setUnitIds or onRemoteConfigRefreshed, and
     * fetchAd does nothing while this is null or empty.
     */
    private String[] mUnitIds = null;
    private AppOpenAd mAppOpenAd = null;
    /**
     * elapsedRealtime of the last successful load, used by isAdAvailable for the four-hour
     * freshness check.
     */
    private long mAdLoadedTime = 0L;
    /**
     * True from fetchAd until a load succeeds or every unit id has failed; blocks overlapping
     * fetches.
     */
    private volatile boolean mIsFetching = false;
    /**
     * Position in mUnitIds of the unit currently loading; reset to 0 when a fetch starts, succeeds
     * or runs out of ids.
     */
    private int mUnitIndex = 0;
    /**
     * One-shot flag that suppresses the next back-to-front show and then clears itself.
     */
    private boolean mSkipAdOnce = false;
    /**
     * Suffixes of activity simple names for which back-to-front shows are cancelled.
     */
    private Set<String> mBackToFrontActivityBlackList = new HashSet<>();
    /**
     * Suffixes of activity simple names; when non-empty, only matching activities may get a
     * back-to-front show.
     */
    private Set<String> mBackToFrontActivityWhiteList = new HashSet<>();
    private boolean mBackToFrontAutoShowModeEnabled = false;
    private boolean mRegisterCallbacks = false;
    private BackToFrontCallback mBackToFrontParamCallback;
    /**
     * Last activity that received onActivityStarted; cleared by any onActivityStopped.
     */
    private Activity mCurrentActivity;
    /**
     * Stamped with elapsedRealtime in onActivityStopped, so the show interval is measured from the
     * last activity stop.
     */
    private long mLastShowAppOpenAdTime = 0L;
    private long mShowAppOpenAdInterval = 0L;
    private Class<? extends AdmobAppOpenSplashActivity> mSplashActivityClass;
    public static final int UNSET_ORIENTATION = 0;
    /**
     * Configuration orientation the current ad was requested for; 0 until the first load request
     * records the device orientation.
     */
    private int mAdOrientation = UNSET_ORIENTATION;

    private AdmobAppOpenAdManager() {

    }

    // Falls back to the next unit id when loading fails
    private final AppOpenAd.AppOpenAdLoadCallback mLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Handle the error.
            gDebug.error("==> [LoadAppOpenAdCallback], onAppOpenAdFailedToLoad, errorCode: "
                    + loadAdError.getCode() + ", " + loadAdError.getMessage(), null);
            // Example with three ids: the first failure moves to index 1 and loads the second, and
            // after the third fails the index reaches 3, equal to the length, so the index resets
            // and mIsFetching clears with no ad loaded.
            mUnitIndex++;
            if (mUnitIndex < mUnitIds.length) {
                gDebug.debug("Load next line item, index: " + mUnitIndex);
                eachFetchAd(mUnitIds[mUnitIndex]);
            } else {
                gDebug.warn("All line items tried and failed");
                mUnitIndex = 0;
                mIsFetching = false;
            }
        }

        @Override
        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
            gDebug.debug("==> [LoadAppOpenAdCallback], onAppOpenAdLoaded");
            // Stores the ad and its load time and resets the fetch state so the next fetchAd
            // starts again from the first unit id.
            mAppOpenAd = appOpenAd;
             mAdLoadedTime = SystemClock.elapsedRealtime();
             mIsFetching = false;
             mUnitIndex = 0;
        }
    };

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // An ad counts as available only if one is loaded, it was loaded less than four hours ago,
        // and it was requested for the orientation the app has now; a portrait ad is therefore not
        // shown in landscape.
        return mAppOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
                && mAdOrientation == mAppContext.getResources().getConfiguration().orientation;
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Both stamps come from elapsedRealtime, so wall-clock changes do not matter; for 4 hours
        // the limit is 4 × 3,600,000 = 14,400,000 ms.
        long dateDifference = SystemClock.elapsedRealtime() - mAdLoadedTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    private boolean checkIsLessThanShowAdInterval() {
        long now = SystemClock.elapsedRealtime();
        long dateDifference = now - mLastShowAppOpenAdTime;
        // With an interval of 30,000 ms and the last stop at 100,000 ms, a check at 120,000 ms
        // gives 20,000 ≤ 30,000, so the caller skips the ad; with the default interval of 0, only
        // a zero gap counts.
        return dateDifference <= mShowAppOpenAdInterval;
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Only clears the flag; the lifecycle registrations stay, and onLifecycleEventStart returns
     * early.
     */
    public void disableBackToFrontAutoShowMode() {
        mBackToFrontAutoShowModeEnabled = false;
    }

    public void enableBackToFrontAutoShowMode(Application application, BackToFrontCallback paramCallback) {
        // Guard so repeated enables do not register this object twice with the application and the
        // process lifecycle.
        if (!mRegisterCallbacks) {
            application.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            mRegisterCallbacks = true;
        }
        mBackToFrontAutoShowModeEnabled = true;
        // The callback can veto each back-to-front show; null means no veto.
        mBackToFrontParamCallback = paramCallback;
    }

    @MainThread
    public void fetchAd(Context context) {
        // Keeps the application context so ad loads are not tied to the calling activity.
        mAppContext = context.getApplicationContext();

        // Nothing is loaded until the Admob provider registered with AdManager reports itself
        // initialized.
        AdProvider adProvider = AdManager.getInstance().mAdProviders.get("Admob");
        if (adProvider == null || !adProvider.isInitialized()) {
            gDebug.warn("AdmobAdProviderFactory is not initialized");
            return;
        }

        if (mUnitIds == null || mUnitIds.length <= 0) {
            gDebug.error("UnitIds is not set",null);
            return;
        }

        // Only one fetch runs at a time; a second call while the unit-id chain is in progress
        // returns here.
        if (mIsFetching) {
            gDebug.debug("Already fetching, skip fetching");
            return;
        }

        mIsFetching = true;
        gDebug.debug("Fetch ads");
        mUnitIndex = 0;
        eachFetchAd(mUnitIds[mUnitIndex]);
    }

    private void eachFetchAd(String unitId) {
        // An empty entry is logged and no request is made for it.
        if (TextUtils.isEmpty(unitId)) {
            gDebug.error("UnitId is empty",null);
            return;
        }

        gDebug.debug("Fetch ad line item, unitId: " + unitId);
        int adOrientation = mAppContext.getResources().getConfiguration().orientation;
        // A request in a different orientation drops any ad loaded for the old one, which
        // isAdAvailable would reject anyway.
        if (adOrientation != mAdOrientation) {
            // clear old ad
            mAppOpenAd = null;
        }
        mAdOrientation = adOrientation;
        // Any orientation other than portrait requests a landscape ad.
        int orientationConstant = adOrientation == Configuration.ORIENTATION_PORTRAIT
                ? AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT
                : AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE;
        AdRequest request = getAdRequest();
        // Asynchronous: the result arrives in mLoadCallback, which stores the ad or moves on to
        // the next unit id.
        AppOpenAd.load(
                mAppContext, unitId, request,
                orientationConstant, mLoadCallback);
    }

    /**
     * Must run before showAdWithSplash, which launches nothing while mSplashActivityClass is null.
     */
    public void init(Context appContext, Class<? extends AdmobAppOpenSplashActivity> splashActivityClass) {
        mAppContext = appContext;
        mSplashActivityClass = splashActivityClass;
    }

    /**
     * Method to show the app open ad.
     *
     * @param activity the activity that shows the app open ad
     * @param showAdCallback the callback to be called when showing the ad
     */
    public void showAd(
            Activity activity, @NonNull ShowAdCallback showAdCallback, boolean isBackToFront) {
        gDebug.debug("==> showAd");
        // Only show the ad if it is available.
        if (!isAdAvailable()) {
            gDebug.error("Ad not available", null);
            // Casts to SplashShowCallback to reach its splash activity, so the callback passed in
            // must be of that type.
            SplashShowCallback splashShowCallback = (SplashShowCallback) showAdCallback;
            AdmobAppOpenSplashActivity.gDebug.error("App open ad not ready", null);
            if (!splashShowCallback.activity.isFinishing()) {
                splashShowCallback.activity.afterShowAppOpenAd(false);
            }
            fetchAd(activity);
            return;
        }

        gDebug.debug("Will show ad");
        // Captured in a local so the callbacks below still refer to this ad after mAppOpenAd is
        // cleared.
        AppOpenAd appOpenAd = mAppOpenAd;
        // The placement name sent with impression and paid events tells a return to the foreground
        // apart from an app start.
        String placementName = isBackToFront ? "O_AppBackToFront" : "O_AppStart";
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    // Dismissal clears the ad, starts the next fetch, and then finishes the splash
                    // activity with shown set to true.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        mAppOpenAd = null;
                        // Set the reference to null so isAdAvailable() returns false.
                        fetchAd(activity);
                        SplashShowCallback splashShowCallback = (SplashShowCallback) showAdCallback;
                        AdmobAppOpenSplashActivity.gDebug.debug("on app open ad closed");
                        if (!splashShowCallback.activity.isFinishing()) {
                            splashShowCallback.activity.afterShowAppOpenAd(true);
                        }
                    }

                    // A failed show leaves mAppOpenAd in place and finishes the splash activity
                    // with shown set to false.
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        gDebug.error(adError.getCode() + ", " + adError.getMessage(), null);
                        SplashShowCallback splashShowCallback = (SplashShowCallback) showAdCallback;
                        AdmobAppOpenSplashActivity.gDebug.error("Fail to show app open ad", null);
                        if (!splashShowCallback.activity.isFinishing()) {
                            splashShowCallback.activity.afterShowAppOpenAd(false);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        gDebug.debug("==> onAdShowedFullScreenContent, adUnitId: " + appOpenAd.getAdUnitId());
                        mAppOpenAd = null;
                        AdmobAppOpenSplashActivity.gDebug.debug("App open ad showed");
                    }

                    @Override
                    public void onAdImpression() {
                        AdEvents.AdType adType = AdEvents.AdType.APP_OPEN;
                        gDebug.debug("==> onAdImpression");

                        // Non-pro users get the impression logged through AdEventLogger here,
                        // while pro users get the paid event listener set below; the impression is
                        // recorded for both.
                        if (!DimensionUtils.isPro()) {
                            AdEventLogger.logEvent(adType, appOpenAd.getAdUnitId(), null,
                                    appOpenAd.getResponseInfo(), placementName);
                        }
                        DimensionUtils.recordAdImpression(adType, appOpenAd.getAdUnitId());
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        if (DimensionUtils.isPro()) {
            OnPaidEventListener onPaidEventListener = new PaidEventListener(appOpenAd, placementName);

            appOpenAd.setOnPaidEventListener(onPaidEventListener);
        }
        // The show outcome comes back only through the callbacks registered above.
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Tracks the most recently started activity as the target for back-to-front shows.
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        mCurrentActivity = null;
        // Each stop restarts the show interval, so a return within it gets no ad.
        mLastShowAppOpenAdTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Invoked through the generated lifecycle adapter when the whole process moves to started,
     * that is, when the app comes to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onLifecycleEventStart() {
        gDebug.debug("==> lifecycleEvent, onStart");
        if (!mBackToFrontAutoShowModeEnabled) {
            gDebug.debug("BackToFront Mode is not enabled");
            return;
        }

        if (mBackToFrontParamCallback != null) {
            if (!mBackToFrontParamCallback.isBackToFrontAllowed()) {
                return;
            }
        }

        // The skip flag is consumed only after the mode and veto checks pass, so a vetoed start
        // keeps it for the next one.
        if (mSkipAdOnce) {
            mSkipAdOnce = false;
            return;
        }

        if (checkIsLessThanShowAdInterval()) {
            gDebug.debug("checkIsLessThanShowAdInterval");
            return;
        }

        if (mCurrentActivity == null) {
            gDebug.debug("currentActivity is null");
            return;
        }

        if (mCurrentActivity instanceof TestFullScreenActivity) {
            gDebug.debug("Current activity is TestFullScreenActivity. Cancel to show AppOpen ad.");
            return;
        }

        // Only ThinkActivity subclasses qualify; the splash activity is one too, so it is excluded
        // next to keep it from relaunching itself.
        if (!(mCurrentActivity instanceof ThinkActivity)) {
            gDebug.debug("Current activity does not belong to the app");
            return;
        }

        if (mCurrentActivity instanceof AdmobAppOpenSplashActivity) {
            gDebug.debug("Current activity is AdmobAppOpenSplashActivity. Cancel to show AppOpen ad.");
            return;
        }

        String className = mCurrentActivity.getClass().getSimpleName();
        // whitelist
        Set<String> whiteListCache = mBackToFrontActivityWhiteList;
        RemoteConfig config = RemoteConfig.getInstance();
        final String[] finalWhiteList = config.getStringArray(config.getConfigValue("ads", KEY_APP_OPEN_AD_WHITELIST), null);
        if (finalWhiteList != null) {
            whiteListCache.addAll(Arrays.asList(finalWhiteList));
        }
        if (whiteListCache.size() > 0) {
            boolean foundActivity = false;
            for (String whiteListItem : whiteListCache) {
                if (className.endsWith(whiteListItem)) {
                    foundActivity = true;
                    break;
                }
            }
            if (!foundActivity) {
                gDebug.debug("Activity not in whitelist, className: " + className);
                return;
            }
        }

        // blacklist
        Set<String> blackListCache = mBackToFrontActivityBlackList;
        RemoteConfig config2 = RemoteConfig.getInstance();
        final String[] finalBlackList = config2.getStringArray(config2.getConfigValue("ads", KEY_APP_OPEN_AD_BLACKLIST), null);
        if (finalBlackList != null) {
            blackListCache.addAll(Arrays.asList(finalBlackList));
        }
        if (blackListCache.size() > 0) {
            for (String blackListItem : blackListCache) {
                if (className.endsWith(blackListItem)) {
                    gDebug.debug("Activity in blacklist by FRC, className: " + className);
                    return;
                }
            }
        }
        // Dialog-hosting activities are skipped last, after the list checks.
        if (mCurrentActivity instanceof DialogFragmentActivity) {
            gDebug.debug("Skip the activity, className: " + className);
            return;
        }

        gDebug.debug("currentActivity: " + mCurrentActivity.getComponentName().getClassName());
        // Passes true so the splash activity shows the ad under the back-to-front placement.
        showAdWithSplash(mCurrentActivity, true);
    }


    public void setUnitIds(String[] unitIds) {
        mUnitIds = unitIds;
    }

    public void setBackToFrontActivityBlackList(Set<String> blackList) {
        // Stores the caller's set itself; remote config entries are later added into it during
        // onLifecycleEventStart.
        mBackToFrontActivityBlackList = blackList;
    }

    public void setBackToFrontActivityWhiteList(Set<String> whiteList) {
        mBackToFrontActivityWhiteList = whiteList;
    }

    /**
     * Milliseconds, compared against differences of elapsedRealtime values.
     */
    public void setShowAppOpenAdInterval(long showAppOpenAdInterval) {
        mShowAppOpenAdInterval = showAppOpenAdInterval;
    }

    public void onRemoteConfigRefreshed() {
        // Test devices use a single fixed test unit id. Otherwise the ids come from the ads
        // section of remote config and may be null, which makes fetchAd return early.
        if (TestAdUtils.isTestDevice(mAppContext)) {
            String adUnitId = "ca-app-pub-3940256099942544/1033173712";
            gDebug.debug("Use admob test app open ad unit id: " + adUnitId);
            mUnitIds = new String[]{ adUnitId };
        } else {
            RemoteConfig config = RemoteConfig.getInstance();
            mUnitIds = config.getStringArray(config.getConfigValue("ads", KEY_APP_OPEN_AD_UNIT_IDS), null);
        }
    }

    /**
     * Suppresses the next back-to-front show that gets past the mode and veto checks.
     */
    public void markBackToFrontSkipAdOneTime() {
        mSkipAdOnce = true;
    }

    public void showAdWithSplash(Activity activity, boolean backToFront) {
        // Without a network connection no splash activity is started.
        if (!PackageUtils.isNetworkConnected(activity)) {
            gDebug.debug("No network");
            return;
        }
        if (mSplashActivityClass == null) {
            gDebug.error("mSplashActivityClass not set", null);
            return;
        }
        Intent intent = new Intent(activity, mSplashActivityClass);
        intent.putExtra(AdmobAppOpenSplashActivity.KEY_BACK_TO_FRONT, backToFront);
        activity.startActivity(intent);
        // Zero animations so the splash appears without a transition.
        activity.overridePendingTransition(0, 0);
    }

    public static AdmobAppOpenAdManager getInstance() {
        // The unsynchronized check keeps the common path lock-free, and the second check inside
        // the lock keeps two threads from both creating an instance.
        if (gInstance == null) {
            synchronized (AdmobAppOpenAdManager.class) {
                if (gInstance == null) {
                    gInstance = new AdmobAppOpenAdManager();
                }
            }
        }

        return gInstance;
    }

    /**
     * Lets the app veto a back-to-front ad on each foreground start.
     */
    public interface BackToFrontCallback {

        /**
         * Returning false cancels that start's ad without consuming the skip-once flag.
         */
        boolean isBackToFrontAllowed();
    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface ShowAdCallback {

    }
}
