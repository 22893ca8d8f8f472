/*
 * Holds a process-wide singleton that follows app foreground and background changes and is the
 * entry point for loading and showing app-open ads. getInstance creates it lazily, and its
 * constructor subscribes it to the process lifecycle, whose ON_START and ON_STOP reach onStart and
 * onStop; both only log. showAd delegates to loadAd. loadAd consults AdManager for logging only,
 * then posts AdErrorEvent("Disabled") on the default EventBus, where AppOpenAdSplashActivity
 * receives it and finishes.
 */
package com.welvelix.common.ad;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.welvelix.common.Logger;
import lib.core.common.ad.AdManager;
import lib.framework.common.ads.model.AdPresenterParams;
import lib.framework.common.ads.types.AdPresenterType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AppOpenAdController implements LifecycleObserver {

    public static final Logger logger = Logger.createLogger("AppOpenAdController");

    public static AppOpenAdController instance;

    public List<Class<? extends Activity>> activityClasses = new ArrayList<>();
    public Class<? extends Activity> splashActivityClass = AppOpenAdSplashActivity.class;

    private AppOpenAdController() {
        // Registering here ties lifecycle callbacks to the first getInstance call; nothing else in
        // this class adds or removes the observer.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static AppOpenAdController getInstance() {
        // The second null check under the class lock stops two racing first callers from each
        // constructing and registering an instance.
        if (instance == null) {
            synchronized (AppOpenAdController.class) {
                if (instance == null) {
                    instance = new AppOpenAdController();
                }
            }
        }

        return instance;
    }

    public void showAd(Activity activity) {
        logger.debug("Do show ad, context: " + activity);

        logger.debug("Ad not loaded");
        loadAd();
    }

    public void loadAd() {
        logger.debug("Load Ad, context: " + null);

        AdManager adManager = AdManager.getInstance();

        AdPresenterParams adParams = new AdPresenterParams(null, AdPresenterType.AppOpen);

        // These AdManager checks only decide which debug lines are written; every path continues
        // to the failure report below.
        if (adManager.shouldLoadAd(null)) {
            if (adManager.isAdPresenterEnabled(adParams.adPresenterStr)) {
                // An enabled presenter cannot be created here
                logger.debug("Ad presenter enabled but not available, adPresenterStr: " + adParams.adPresenterStr);
            }
            AdManager.logger.debug("Ads not enabled, adPresenterStr: " + adParams.adPresenterStr);
        }

        logger.warn("Failed to create Ad presenter for " + null);
        EventBus.getDefault().post(new AdErrorEvent("Disabled"));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        logger.debug("App goes to foreground, current Activity: " + null);

        logger.debug("Not inited. Do nothing.");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        logger.debug("App goes to background, current Activity: " + null);

        logger.debug("Not inited. Do nothing.");
    }

    /**
     * AppOpenAdSplashActivity subscribes to this event and the ones below on the main thread,
     * finishing or showing the ad depending on which arrives.
     */
    public static class AppGoBackEvent {
    }

    public static class AdErrorEvent {
        /**
         * loadAd sets this to Disabled, and the splash activity logs it and sends it as the
         * tracked error parameter.
         */
        public String message;

        public AdErrorEvent(String message) {
            this.message = message;
        }
    }

    public static class AdLoadedEvent {
    }

    public static class AdClosedEvent {
    }

}
