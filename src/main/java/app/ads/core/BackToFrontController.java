/*
 * Decides, each time the app returns to the foreground, whether to launch the configured
 * back-to-front activity over the last started activity, or else to hand control to a listener.
 * The lifecycle callbacks point currentActivity at the most recently started activity and clear it
 * on stop. b() reads that field together with the AdManager ad-unit config and AppOpenSettings.
 * b() walks a chain of checks: any failing check calls the listener with currentActivity and
 * returns, while passing every check starts the activity without notifying the listener. The
 * controller is a lazily built process-wide singleton.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdsAppStateController;

import com.welvelix.common.Logger;
import app.product.main.business.ads.AdsConfigHelper;
import app.product.main.business.ads.AppOpenSettings;
import app.remoteconfig.condition.RemoteConfig;

import java.util.Arrays;

public class BackToFrontController implements Application.ActivityLifecycleCallbacks, AdsAppStateController.a {
    public static final Logger logger = new Logger("BackToFrontAppOpenAdController");

    @SuppressLint("StaticFieldLeak")
    public static volatile BackToFrontController instance;

    /**
     * Double-checked locking on the volatile field, so only one controller is created.
     */
    public static BackToFrontController getInstance() {
        if (instance == null) {
            synchronized (BackToFrontController.class) {
                if (instance == null) {
                    instance = new BackToFrontController();
                }
            }
        }
        return instance;
    }

    public Activity currentActivity;
    /**
     * A one-shot flag: when set, the next foreground event skips every check, clears the flag and
     * goes straight to the listener.
     */
    public volatile boolean pendingShow = false;
    /**
     * Each path in b() casts this to ForegroundCallback, so any listener set here must implement
     * that type.
     */
    public Callback listener;

    /**
     * Empty; only the foreground callback b() does work.
     */
    @Override
    public void a() {
    }

    /**
     * Called when the app comes back to the foreground.
     */
    @Override
    public void b() {
        logger.debug("==> doOnAppGoForeground");
        if (pendingShow) {
            pendingShow = false;
            if (listener != null) {
                ((ForegroundCallback) listener).handleForeground(currentActivity);
            }
            return;
        }

        if (TextUtils.isEmpty(AdManager.getInstance().adUnitConfig.getAdUnitId(AdFormat.AppOpen))) {
            logger.debug("AppOpenAdUnitId is empty, do not show");
            if (listener != null) {
                ((ForegroundCallback) listener).handleForeground(currentActivity);
            }
            return;
        }

        if (AdManager.getInstance().adUnitConfig.backToFrontActivityClass == null) {
            logger.debug("backToFontActivityClass is null, do not show");
            if (listener != null) {
                ((ForegroundCallback) listener).handleForeground(currentActivity);
            }
            return;
        }

        if (currentActivity == null) {
            logger.debug("currentActivity is null");
            if (listener != null) {
                ((ForegroundCallback) listener).handleForeground(currentActivity);
            }
            return;
        }

        // The cast requires AdManager's settings object to be an AppOpenSettings, and its
        // shouldShow(AppOpen) gate runs before the whitelist is consulted.
        if (!((AppOpenSettings) AdManager.getInstance().settings).shouldShow(AdFormat.AppOpen)) {
            logger.debug("should not show app open ad, no need to start BackToFront activity");
            if (listener != null) {
                ((ForegroundCallback) listener).handleForeground(currentActivity);
            }
            return;
        }

        // The top activity must match an entry of the whitelist by class name suffix
        AppOpenSettings settings = (AppOpenSettings) AdManager.getInstance().settings;
        RemoteConfig config = RemoteConfig.getInstance();
        // Entries from the "ads"/"AppOpenAdWhitelist" remote value are added into the settings'
        // whitelist on every foreground check that reaches this point.
        String[] whiteList = config.getStringArray(config.getConfigValue("ads", "AppOpenAdWhitelist"), null);
        if (whiteList != null) {
            settings.backToFrontConfig.activityWhitelist.addAll(Arrays.asList(whiteList));
        }
        String className = currentActivity.getComponentName().getClassName();
        boolean inWhitelist = false;
        for (String white : settings.backToFrontConfig.activityWhitelist) {
            // Matching is by class-name suffix: "a.b.MainActivity" matches the entry
            // "MainActivity" but not the entry "Main".
            if (className.endsWith(white)) {
                AdsConfigHelper.logger.debug("topActivity in white list, white: " + white);
                inWhitelist = true;
                break;
            }
        }

        if (!inWhitelist) {
            AdsConfigHelper.logger.debug("topActivity not in whitelist, className: " + className);
            logger.debug("shouldShowBackToFrontActivity returns false, do not show");
            if (listener != null) {
                ((ForegroundCallback) listener).handleForeground(currentActivity);
            }
            return;
        }

        logger.debug("Show backToFrontActivity, currentActivity: " + currentActivity.getComponentName().getClassName());

        Intent intent = new Intent(currentActivity, AdManager.getInstance().adUnitConfig.backToFrontActivityClass);
        currentActivity.startActivity(intent);
        // Passing 0, 0 turns off the transition animation for the launch.
        currentActivity.overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        logger.debug("==> onActivityStarted: " + activity.getComponentName().getClassName());
        // Overwritten by every activity start, and read by b() as the activity to launch from.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        logger.debug("==> onActivityStopped: " + activity.getComponentName().getClassName());
        // Cleared on any activity stop; b() treats a null value as nothing to launch from and only
        // notifies the listener.
        currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    public interface Callback {
    }
}
