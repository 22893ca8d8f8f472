/*
 * Abstract splash screen that shows a subclass-supplied layout and, on every resume, asks
 * MopubAppOpenAdManager to load if no ad is ready. It then starts a countdown thread and schedules
 * an attempt to show the ad 4300 ms later. The manager calls closeActivity when the ad is
 * dismissed.
 */
package com.welvelix.common.ad.mopub;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.LayoutRes;

import com.welvelix.common.activity.ThinkActivity;

import com.welvelix.common.Logger;
import lib.core.common.ad.mopub.CountdownRunnable;
import lib.core.common.ad.mopub.ShowAdRunnable;

public abstract class MopubAppOpenSplashActivity extends ThinkActivity {
    public static final Logger logger = new Logger("MopubAppOpenSplashActivity");
    public Handler handler;

    public void closeActivity(){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here on the main thread, because onResume posts to it.
        handler = new Handler();
        setContentView(getLayoutId());
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!MopubAppOpenAdManager.getInstance().isReady()){
            MopubAppOpenAdManager.getInstance().loadAd(this);
        }
        // elapsedRealtime is monotonic, so the countdown ignores wall-clock changes.
        long startTime = SystemClock.elapsedRealtime();
        new Thread(new CountdownRunnable(this, startTime)).start();
        logger.info("Try to show ad");
        // ShowAdRunnable runs on the main thread 4.3 seconds after resume.
        handler.postDelayed(new ShowAdRunnable(this), 4_300);
    }

    @LayoutRes
    public abstract int getLayoutId();
}
