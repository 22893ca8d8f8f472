/*
 * Shows a splash screen with the app's label and icon while an app-open ad is requested, and
 * closes it when the ad flow ends. onCreate registers for the controller's EventBus events, starts
 * loadAd and arms a timeout. The loaded event shows the ad and cancels that timeout, while error,
 * close and go-back events finish the activity. onResume finishes once the user returns after the
 * ad was shown.
 */
package com.welvelix.common.ad;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.Logger;
import app.remoteconfig.condition.RemoteConfig;
import com.toolkit.common.tracker.EventTracker;
import com.welvelix.common.ui.activity.BaseActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppOpenAdSplashActivity extends BaseActivity {

    public static final Logger logger = Logger.createLogger("AppOpenAdSplashActivity");
    public Handler handler;
    /**
     * Armed in onCreate and cancelled only by onAppOpenAdLoaded; when it fires, it tracks a
     * Timeout error and closes the splash.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Avoids finishing and tracking a second time when the activity is already closing,
            // for instance after an error event delivered during onCreate.
            if (isFinishing()) {
                return;
            }

            EventTracker.getInstance().sendEvent("AppOpenAd_AdError", EventTracker.Params.of("Timeout"));

            logger.debug("Timeout for loading AppOpenAds");
            finish();
        }
    };

    /**
     * Set by showSplashAd; together with firstResume it lets onResume tell a return from the ad
     * apart from the first resume.
     */
    public boolean adShowing = false;
    public boolean firstResume = true;

    public final void showSplashAd() {
        AppOpenAdController.getInstance().showAd(this);

        // A fresh local Handler, not the field, so removing timeoutRunnable from the field's
        // handler never cancels this check.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // A paused splash, as when another screen covers it, is left for onResume to
                // finish; one still in front after 1000 ms is closed.
                if (isPaused()) {
                    return;
                }

                logger.debug("After 1 second the ad still not showing. Finish splash");
                finish();
            }
        }, 1000);

        adShowing = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the closing transition animation; onPause does the same.
        overridePendingTransition(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppGoBack(AppOpenAdController.AppGoBackEvent event) {
        if (isFinishing()) {
            return;
        }

        logger.debug("App go to background. Finish");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppOpenAdClosed(AppOpenAdController.AdClosedEvent event) {
        if (isFinishing()) {
            return;
        }

        logger.debug("Ad Close. Finish Activity");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppOpenAdError(AppOpenAdController.AdErrorEvent event) {
        if (isFinishing()) {
            return;
        }

        logger.debug("Ad Error. Finish. ErrorMessage: " + event.message);

        EventTracker.getInstance().sendEvent("AppOpenAd_AdError", EventTracker.Params.of(event.message));

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppOpenAdLoaded(AppOpenAdController.AdLoadedEvent event) {
        if (isFinishing()) {
            return;
        }

        logger.debug("Ad loaded. Show Ad");
        showSplashAd();

        EventTracker.getInstance().sendEvent("AppOpenAd_Show", null);
        // handler is null when onCreate returned early because the activity was already finishing.
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isFinishing()) {
            return;
        }

        handler = new Handler();

        View view = View.inflate(this, R.layout.activity_default_splash, null);
        ImageView iconView = view.findViewById(R.id.iv_icon);
        TextView nameView = view.findViewById(R.id.tv_name);
        PackageManager packageManager = getPackageManager();
        try {
            String appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA));
            nameView.setText(appName);
            Drawable icon = packageManager.getApplicationIcon(getPackageName());
            iconView.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        setContentView(view);

        // Registration must come before loadAd, which posts AdErrorEvent during this main-thread
        // call; a MAIN-mode subscriber receives it during the post itself, so registering later
        // would miss it.
        EventBus.getDefault().register(AppOpenAdSplashActivity.this);

        EventTracker.getInstance().sendEvent("AppOpenAd_Request", null);

        logger.debug("Not loaded. Load Ad");
        AppOpenAdController.getInstance().loadAd();

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // Waits for the ads/AppOpenAdSplashWaitInterval remote value in milliseconds, or 4000 if
        // it is unset, before timeoutRunnable closes the splash.
        handler.postDelayed(timeoutRunnable, remoteConfig.getLong(remoteConfig.createKey("ads", "AppOpenAdSplashWaitInterval"), 4000L));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(AppOpenAdSplashActivity.this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        logger.debug("onResume");

        // Only later resumes count: once showSplashAd has set adShowing, coming back to this
        // screen means the ad was dismissed.
        if (!firstResume) {
            if (adShowing) {
                logger.debug("onResume after showing ad, finish");
                finish();
            }
        }

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // This watchdog is armed on every resume at 200 ms past the wait interval (4200 ms with
        // the default), so the timeout normally fires first. It is never cancelled, and only a
        // paused activity escapes it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPaused()) {
                    return;
                }

                logger.warn("Showing to long. It should be finished. Finish now");
                finish();
            }
        }, 200 + remoteConfig.getLong(remoteConfig.createKey("ads",
                "AppOpenAdSplashWaitInterval"), 4000L));

        firstResume = false;
    }

}
