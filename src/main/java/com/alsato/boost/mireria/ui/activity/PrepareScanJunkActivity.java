/*
 * Gates entry to the junk scan and runs the preparing step before it. If the last clean was more
 * recent than a remote-config interval, and scanning is not always allowed, it opens the optimized
 * result instead and closes itself. Otherwise it starts the prepare step, and when the presenter
 * finishes, it tries an interstitial. ScanJunkActivity is opened either at once, if the ad fails
 * to show, or from onResume after a shown ad returns control. Both paths pass the JunkFinder
 * through CallbackRegistry.
 */
package com.alsato.boost.mireria.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.alsato.boost.common.ui.view.ScanAnimationView;
import com.alsato.boost.mireria.ui.presenter.PrepareScanJunkPresenter;
import com.welvelix.common.ui.view.TitleBar;

import app.ads.core.AdManager;
import app.cleaner.core.common.AppPrefs;
import com.alsato.boost.common.ui.activity.BaseMvpActivity;
import shared.boost.app.junk.LastCheckTimeStore;
import shared.boost.app.junk.scan.JunkFinder;
import shared.boost.app.junk.ui.contract.PrepareScanJunkView;
import shared.boost.app.junk.ui.contract.PrepareScanPresenter;
import shared.boost.app.junk.ui.listener.PrepareBackClickListener;
import com.welvelix.common.Logger2;
import app.remoteconfig.condition.RemoteConfig;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.file.util.CallbackRegistry;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@BindPresenter(PrepareScanJunkPresenter.class)
public class PrepareScanJunkActivity extends BaseMvpActivity<PrepareScanPresenter> implements PrepareScanJunkView {

    public static final Logger2 LOG = new Logger2(PrepareScanJunkActivity.class.getSimpleName());

    public ScanAnimationView scanAnimationView;
    /**
     * Bound to the main looper. Its pending callbacks are cleared in onDestroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when the interstitial is showing. onResume then moves on to the scan once the ad closes.
     */
    public boolean adShown = false;

    /**
     * Left empty, so neither callback changes the screen.
     */
    @Override
    public void onTaskFinished() {
    }

    @Override
    public void onStartDenied() {
    }

    @Override
    public int getTitleResId() {
        return R.string.title_junk_clean;
    }

    @Nullable
    @Override
    public String getInterstitialAdId() {
        return null;
    }

    @Override
    public void onPrepareScanFinished(final JunkFinder junkFinder) {
        // If the ad fails to show, this activity navigates at once. If the ad shows, navigation
        // waits for onResume.
        AdManager.getInstance().showInterstitialAd(this, "I_PreScanJunk", new AdManager.AdShowListener() {
            @Override
            public void onAdFailedToShow() {
                LOG.error("==> onAdFailedToShow", null);
                Intent intent = new Intent(PrepareScanJunkActivity.this, ScanJunkActivity.class);
                // ScanJunkActivity reads the finder from the registry under this key, because it
                // is not sent in the intent.
                CallbackRegistry.getInstance().entries.put("mireria://junkfinder", junkFinder);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdShowed() {
                adShown = true;
            }
        });
    }

    @Override
    public void startPrepareScan() {
        scanAnimationView.startScanAnimation();

        PrepareScanPresenter presenter = getPresenter();
        presenter.prepareScan();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare_scan);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_junk_clean));
        configure.setLeftButton(new PrepareBackClickListener(this));
        configure.build();

        scanAnimationView = findViewById(R.id.preparing_scan_view);
        scanAnimationView.baseImageView.setImageResource(R.drawable.img_vector_junk_scan_01);
        scanAnimationView.overlayImageView.setImageResource(R.drawable.img_vector_junk_scan_02);

        boolean shouldPreventForNotReadyToScan = false;
        // The interval comes from the "app" config key ScanJunkInEntryInterval and defaults to
        // 300000 ms (5 minutes). For example, a clean 2 minutes ago gives 120000 < 300000, so the
        // activity blocks entry unless AppPrefs always allows scanning.
        if (System.currentTimeMillis() - LastCheckTimeStore.getLastCleanJunkTime(this) < RemoteConfig.getInstance().getLong("app", "ScanJunkInEntryInterval", 5 * 60 * 1000L)) {
            // 扫描未到间隔时间不允许进入扫描界面
            if (!AppPrefs.isScanJunkAlwaysAllowed(this)) {
                shouldPreventForNotReadyToScan = true;
                // The result screen is started before finish(), so the user lands on the optimized
                // message instead of going back.
                CleanJunkActivity.startWithoutCleaning(this);
            }
        }

        if (!shouldPreventForNotReadyToScan) {
            // The scan is requested only when the gate passed. In the other case, this activity
            // finishes right after starting CleanJunkActivity.
            requestStartPrepareScan();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isFinishing check stops a second launch. The finder is taken from the presenter here
        // because the ad callback's argument is not kept.
        if (adShown && !isFinishing()) {
            PrepareScanPresenter presenter = getPresenter();
            JunkFinder junkFinder = presenter.getJunkFinder();

            Intent intent = new Intent(this, ScanJunkActivity.class);
            CallbackRegistry.getInstance().entries.put("mireria://junkfinder", junkFinder);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message posted to this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
