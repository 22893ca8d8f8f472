/*
 * Acts as a splash screen when the app returns to the foreground: it either loads an app-open ad
 * on a background thread or, after a 2-second delay, shows the main screen through
 * ShowMainRunnable. The ad path is taken only while the ad flow is not done, the remote flag is on
 * (default true), a first-open time is recorded and the user is not premium. isAdLoading stops a
 * second onResume from starting another load. Back presses are ignored.
 */
package com.alsato.boost.main.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

import app.ads.core.AdManager;
import app.cleaner.core.ads.AdHelper;
import app.cleaner.core.common.AppPrefs;
import app.cleaner.core.common.PremiumHelper;
import com.alsato.boost.common.ui.activity.BaseActivity;
import app.cleaner.core.main.ui.activity.AdLoadRunnable;
import app.cleaner.core.main.ui.activity.ShowMainRunnable;
import com.welvelix.common.Logger2;
import com.toolkit.common.tracker.Analytics;
import app.toolkit.common.ui.mvp.presenter.LandingPresenter;
import app.remoteconfig.condition.RemoteConfig;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class BackToFrontLandingActivity extends BaseActivity<LandingPresenter> {

    public static final Logger2 LOG = new Logger2(BackToFrontLandingActivity.class.getSimpleName());

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 一个标记，避免重复加载广告
    public volatile boolean isAdLoading = false;

    /**
     * Once true, every later onResume takes the delayed main-screen path instead of the ad path.
     */
    public volatile boolean adFlowDone = false;

    public ProgressBar loadingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.getInstance().attachActivity(this);
        setContentView(R.layout.activity_landing);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
    }

    @Override
    public void onPause() {
        LOG.debug("==> onPause");
        // Hidden on pause so the spinner is not left showing; onResume shows it again while an ad
        // is wanted.
        loadingBar.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.debug("==> onResume");

        if (!adFlowDone) {
            Logger2 adLog = AdHelper.LOG;
            if (RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdEnabled_v2", true)
                    && AppPrefs.getFirstOpenTime(this) > 0
                    && !PremiumHelper.isPremium(this)) {
                // 开始加载开屏广告
                loadingBar.setVisibility(View.VISIBLE);
                // A repeated resume during a load re-shows the spinner but starts no second thread
                // and posts no main-screen runnable.
                if (isAdLoading) {
                    return;
                }
                isAdLoading = true;

                Analytics.getInstance().sendEvent("show_aod_back_to_front", null);

                // elapsedRealtime is used as the start point because it keeps running through deep
                // sleep and is unaffected by wall-clock changes.
                long startTime = SystemClock.elapsedRealtime();
                Thread loadAdThread = new Thread(new AdLoadRunnable(this, startTime));
                loadAdThread.start();
                return;
            }
        }
        // 不显示开屏广告
        mainHandler.postDelayed(new ShowMainRunnable(this), 2000L);
    }

    /**
     * The empty body swallows Back, so the user cannot leave before the ad or main-screen step
     * runs.
     */
    @Override
    public void onBackPressed() {
        // disable back button
    }
}
