/*
 * Loading screen shown before a virus scan, which later moves on to AntivirusMainActivity. If the
 * last threat clean is more recent than the remote-configured interval and
 * AppPrefs.shouldSkipScanVirus is false, it goes straight to the main screen. Otherwise it plays
 * the scan animation and posts PrepareTimeoutRunnable on a main-thread handler after 8000 ms.
 * onResume forwards when shouldSkipToMain is true, and onDestroy clears the handler.
 */
package com.alsato.boost.antivirus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.alsato.boost.common.ui.view.ScanAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import app.antivirus.AntivirusPrefs;
import core.app.main.antivirus.ui.activity.PrepareCloseClickListener;
import core.app.main.antivirus.ui.activity.PrepareTimeoutRunnable;
import app.cleaner.core.common.AppPrefs;
import com.alsato.boost.common.ui.activity.BaseActivity;
import com.welvelix.common.Logger;
import app.remoteconfig.condition.RemoteConfig;
import core.kit.base.ui.mvp.presenter.PrepareScanPresenterContract;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class PrepareScanVirusActivity extends BaseActivity<PrepareScanPresenterContract> {
    public static final Logger LOG = new Logger(PrepareScanVirusActivity.class.getSimpleName());

    /**
     * Bound to the main looper so the posted runnable runs on the UI thread. onDestroy clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts false. onResume forwards to the main screen only once it is true and the activity is
     * not already finishing.
     */
    public boolean shouldSkipToMain = false;
    public ScanAnimationView scanAnimationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_scan);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_antivirus));
        configure.setLeftButton(new PrepareCloseClickListener(this));
        configure.build();

        scanAnimationView = findViewById(R.id.preparing_scan_view);
        scanAnimationView.baseImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_01);
        scanAnimationView.overlayImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_02);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.loading);

        long lastCleanThreatsTime = AntivirusPrefs.getLastCleanThreatsTime(this);
        // Compares the time since the last clean with the "ScanVirusInEntryInterval" value, which
        // defaults to 3 minutes (180000 ms). For example, a clean 60000 ms ago is below 180000, so
        // preparing is skipped.
        boolean shouldSkipPreparing = (System.currentTimeMillis() - lastCleanThreatsTime) < RemoteConfig.getInstance().getLongValue("app", "ScanVirusInEntryInterval", DateUtils.MINUTE_IN_MILLIS * 3);

        if (shouldSkipPreparing && !AppPrefs.shouldSkipScanVirus(this)) {
            // Skip preparing
            Intent intent = new Intent(this, AntivirusMainActivity.class);
            startActivity(intent);
            finish();
        } else {
            scanAnimationView.startAnimation();
            handler.postDelayed(new PrepareTimeoutRunnable(this), 8000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isFinishing check stops a second main screen from being started if finish has
        // already been called.
        if (shouldSkipToMain && !isFinishing()) {
            Intent intent2 = new Intent(this, AntivirusMainActivity.class);
            startActivity(intent2);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback, including the 8000 ms timeout, so nothing
        // runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
