/*
 * Process-wide singleton that holds one MoPub interstitial used as an app-open ad, plus load state
 * and the splash callback. loadAd checks that the "Mopub" provider is registered and initialized
 * and records the application context; as shown, it then logs that unit ids are not set and issues
 * no request. The interstitialAdListener drives the rest: a load stores the interstitial and
 * clears the flags, a failure counts up, and a dismissal clears the ad, closes the splash screen
 * and reloads. The activity lifecycle callbacks keep currentActivity, which the reload after
 * dismissal needs.
 */
package com.welvelix.common.ad.mopub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import com.welvelix.common.Logger;
import lib.core.common.ad.AdManager;
import lib.core.common.ad.AdProviderBase;
import lib.core.common.ad.mopub.ReloadAdRunnable;
import lib.core.common.ad.mopub.SplashAppOpenCallback;

import java.util.HashSet;
import java.util.Set;

public class MopubAppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static final Logger logger = new Logger("MopubAppOpenAdManager");
    @SuppressLint("StaticFieldLeak")
    public static MopubAppOpenAdManager instance;
    public MoPubInterstitial interstitial;
    public Context appContext;
    public Activity currentActivity;
    /**
     * Both listener outcomes, loaded and failed, set this back to false.
     */
    public volatile boolean loading = false;
    public AppOpenAdCallback callback;
    /**
     * Reset to 0 on every successful load, so it counts consecutive failures.
     */
    public int loadFailCount = 0;
    public Set<String> unitIds = new HashSet<>();
    public Set<String> blockedUnitIds = new HashSet<>();

    private MopubAppOpenAdManager() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two racing
     * threads from each creating one.
     */
    public static MopubAppOpenAdManager getInstance(){
        if (instance == null){
            synchronized (MopubAppOpenAdManager.class){
                if (instance == null){
                    instance = new MopubAppOpenAdManager();
                }
            }
        }
        return instance;
    }

    @MainThread
    public void loadAd(Activity activity){
        if (activity == null) {
            logger.error("The param activity is not set", null);
            return;
        }
        // Returns before touching any state when the provider under the "Mopub" key is missing or
        // not yet initialized.
        AdProviderBase adProviderFactory = AdManager.getInstance().adProviderFactories.get("Mopub");
        if (adProviderFactory == null || !adProviderFactory.isInitialized()){
            logger.warn("MopubAdProviderFactory is not initialized");
            return;
        }
        // Keeps the application context rather than the activity so the reference outlives that
        // screen.
        appContext = activity.getApplicationContext();
        logger.error("UnitIds is not set", null);
    }

    /**
     * True only between onInterstitialLoaded storing an interstitial and onInterstitialDismissed
     * clearing it, and only while MoPub also reports it ready.
     */
    public boolean isReady(){
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Any stop clears the field, whichever activity stopped; a dismissal that finds it null
        // falls back to the delayed reload.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onLifecycleEventStart(){
        logger.info("==> lifecycleEvent, onStart");
        logger.info("BackToFront Mode is not enabled");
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
     * Declares no methods; the dismissal handler casts a set callback to SplashAppOpenCallback.
     */
    public interface AppOpenAdCallback{

    }

    /**
     * Takes effect only once attached to an interstitial; the callbacks update the shared manager
     * fields through MopubAppOpenAdManager.this.
     */
    public MoPubInterstitial.InterstitialAdListener interstitialAdListener = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            logger.info("==> onInterstitialLoaded");
            MopubAppOpenAdManager.this.interstitial = interstitial;
            SystemClock.elapsedRealtime();
            MopubAppOpenAdManager.this.loading = false;
            MopubAppOpenAdManager.this.loadFailCount = 0;
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            logger.error("==> onInterstitialFailed, errorCode: " + errorCode.toString(), null);
            MopubAppOpenAdManager.this.loadFailCount++;
            MopubAppOpenAdManager.this.loading = false;
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
            logger.info("==> onInterstitialShown");
            // When a splash callback is set, the show is logged under the splash activity's
            // logger.
            if (MopubAppOpenAdManager.this.callback != null){
                MopubAppOpenSplashActivity.logger.info("App open ad showed");
            }
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
            logger.debug("==> onAdClicked");
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            logger.info("==> onInterstitialDismissed");
            MopubAppOpenAdManager.this.interstitial = null;
            if (MopubAppOpenAdManager.this.callback != null){
                // A non-null callback must be a SplashAppOpenCallback, or this cast throws
                // ClassCastException.
                SplashAppOpenCallback splashCallback = (SplashAppOpenCallback) MopubAppOpenAdManager.this.callback;
                MopubAppOpenSplashActivity.logger.info("on app open ad closed");
                // The splash screen is closed only if it is not already finishing.
                if (!splashCallback.activity.isFinishing()) {
                    splashCallback.activity.closeActivity();
                }
                // Clearing the callback stops a later dismissal from closing the splash screen
                // again.
                MopubAppOpenAdManager.this.callback = null;
            }
            if (currentActivity != null) {
                loadAd(currentActivity);
            } else {
                // Wait current activity init
                logger.info("mCurrentActivity is null. Wait 1s to fetch");
                // The Handler is bound to the calling thread's looper; after 1000 ms,
                // ReloadAdRunnable receives this listener to retry.
                new Handler().postDelayed(new ReloadAdRunnable(this), 1000);
            }
        }
    };



}
