/*
 * Abstract splash screen that, on each resume, waits for an app open ad, shows it through
 * AdmobAppOpenAdManager, and then finishes itself. A worker thread polls isAdAvailable every 200
 * ms and posts results back through mHandler. A separate delayed task finishes the activity if it
 * is still not paused shortly after the timeout. In local test mode a test ad task is posted
 * instead, and the result of its full-screen test activity arrives in onActivityResult.
 */
package com.welvelix.common.ad.admob;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.welvelix.common.activity.ThinkActivity;

import com.welvelix.common.Logger;
import lib.base.core.ad.admob.AdTimeoutTask;
import lib.base.core.ad.admob.LocalTestAdShowTask;
import lib.base.core.ad.admob.SplashShowCallback;
import lib.base.core.ad.admob.WaitTickTask;
import lib.base.core.ad.debug.TestAdUtils;

public abstract class AdmobAppOpenSplashActivity extends ThinkActivity {
    static final Logger gDebug = new Logger("AdmobAppOpenSplashActivity");
    public static final int REQUEST_ID_TEST_FULLSCREEN_SHOW = 20220523;
    public static final String KEY_BACK_TO_FRONT = "back_to_front";

    private Handler mHandler;
    private boolean mIsBackToFront = false;

    public boolean shouldShowAppOpenAd() {
        return true;
    }

    public abstract @LayoutRes int getContentViewLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread in onCreate, so posts from the polling thread run on the UI
        // thread.
        mHandler = new Handler();
        Intent intent = getIntent();
        mIsBackToFront = intent.getBooleanExtra(KEY_BACK_TO_FRONT, false);
        setContentView(getContentViewLayoutResId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The local test full-screen activity returning counts as a shown ad.
        if (requestCode == REQUEST_ID_TEST_FULLSCREEN_SHOW) {
            afterShowAppOpenAd(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void tryToShowAppOpenAd() {
        boolean useLocalTestAd = TestAdUtils.getBoolean(this, "local_test_mode_enabled", false);
        if (useLocalTestAd) {
            gDebug.debug("Use local test ad to show App Open");

            Handler uiHandler = new Handler();
            uiHandler.postDelayed(new LocalTestAdShowTask(this), 1800L);
            return;
        }

        // Starts a fetch only when no usable ad is ready; fetchAd itself ignores the call while a
        // fetch is already running.
        if (!AdmobAppOpenAdManager.getInstance().isAdAvailable()) {
            AdmobAppOpenAdManager.getInstance().fetchAd(this);
        }

        long showStartTime = SystemClock.elapsedRealtime();
        // Polling runs off the main thread so the UI stays responsive while waiting.
        new Thread(() -> waitForAdAndShow(showStartTime)).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldShowAppOpenAd()) {
            tryToShowAppOpenAd();
            // With the default 4,000 ms timeout this check runs 4,300 ms after resume, just after
            // the polling loop gives up.
            mHandler.postDelayed(this::finishIfShowingTooLong, getTimeoutPeriod() + 300L);
        }
    }

    public long getTimeoutPeriod() {
        return 4000L;
    }

    public void finishIfShowingTooLong() {
        // Finishes with shown set to false only if the activity has not been paused by then.
        if (!isPaused()) {
            gDebug.error("Showing to long. It should be finished. Finish now", null);
            afterShowAppOpenAd(false);
        }
    }

    public void afterShowAppOpenAd(boolean shown) {
        // By default the splash ends without animation whatever the outcome; subclasses can
        // override this to react to shown.
        finish();
        overridePendingTransition(0, 0);
    }

    public void waitForAdAndShow(long showStartTime) {
        // With the 4,000 ms default, the loop checks about every 200 ms and posts a WaitTickTask
        // each time; once 4,000 ms pass without an ad, it posts AdTimeoutTask and returns.
        while (!AdmobAppOpenAdManager.getInstance().isAdAvailable()) {
            if (SystemClock.elapsedRealtime() - showStartTime >= getTimeoutPeriod()) {
                // no ad
                mHandler.post(new AdTimeoutTask(this));
                return;
            } else {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    gDebug.error(null, e);
                }
                mHandler.post(new WaitTickTask(this));
            }
        }

        // The show is posted to the main thread through mHandler rather than run on the polling
        // thread.
        mHandler.post(() -> {
            AdmobAppOpenAdManager.getInstance().showAd(this, new SplashShowCallback(this), mIsBackToFront);
        });
    }
}
