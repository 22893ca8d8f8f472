package com.alsato.boost.antivirus.ui.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alsato.boost.antivirus.ui.presenter.AntivirusAppsPresenter;
import com.alsato.boost.antivirus.ui.view.SpinSingleScanView;
import com.alsato.boost.common.avengine.model.ScanResult;
import com.welvelix.common.ui.view.TitleBar;

import core.app.main.antivirus.ui.activity.AddToIgnoreListClickListener;
import core.app.main.antivirus.ui.activity.AddToIgnoreListConfirmListener;
import core.app.main.antivirus.ui.activity.AppsCloseClickListener;
import core.app.main.antivirus.ui.activity.ResultAnimationRunnable;
import core.app.main.antivirus.ui.activity.UninstallClickListener;
import core.cleaner.app.antivirus.ui.contract.AntivirusAppsPresenterContract;
import core.cleaner.app.antivirus.ui.contract.AntivirusAppsView;
import core.app.main.appinfo.model.AppInfo;
import com.alsato.boost.common.glide.ImageLoader;
import f.k.a.l.z.model.NameHolder;
import f.k.a.l.z.model.StringPair;
import com.alsato.boost.common.ui.activity.MvpActivity;
import com.welvelix.common.Logger;
import com.toolkit.common.tracker.Analytics;
import app.dialog.ChoiceDialogFragment;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.file.util.AppUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashMap;

@BindPresenter(AntivirusAppsPresenter.class)
public class AntivirusAppsActivity extends MvpActivity<AntivirusAppsPresenterContract> implements AntivirusAppsView {
    public static final Logger LOG = new Logger(AntivirusAppsActivity.class.getSimpleName());
    /**
     * Passed together with resultInfo to showTaskResultPage when the result page opens.
     */
    public final NameHolder tracker = new NameHolder("N_TR_AntivirusApps");

    public TextView summaryTextView;
    public ImageView okImageView;
    public View virusDetectedView;
    public View scanningView;
    public View appIsSafeView;
    public View mainView;
    public ObjectAnimator backgroundColorAnimator;

    /**
     * Filled on each safe path just before showResultAnimation. It stays null while only the
     * danger screen has been shown.
     */
    public StringPair resultInfo;
    public String packageName;
    public AppInfo appInfo;
    public int safeColor;
    public int dangerColor;
    public SpinSingleScanView spinScanView;
    public TitleBar titleBar;

    @Override
    public void openTaskResult() {
        // Uses the stored resultInfo as it is at call time, so it must run after one of the safe
        // paths has set it.
        showTaskResultPage(11, R.id.main, resultInfo, tracker, okImageView, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1 is handled here without calling super. If the package is gone, the screen
        // leaves the danger state, so the sequence matches restoreSafeState. If the package is
        // still installed, nothing changes and the danger view stays visible.
        if (requestCode == 1) {
            if (!AppUtils.isPackageInstalled(this, packageName)) {
                virusDetectedView.setVisibility(View.GONE);
                backgroundColorAnimator.reverse();
                AppUtils.applyStatusBarColor(getWindow(), safeColor);
                resultInfo = new StringPair(getResources().getString(R.string.title_antivirus), getResources().getString(R.string.text_no_virus_threat_found));
                showResultAnimation();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTaskResultInterstitialAd(getPageName());

        setContentView(R.layout.activity_antivirus_apps);

        Intent intent = getIntent();
        // With no intent or no package name there is nothing to scan, so the activity closes
        // before any view is looked up.
        if (intent == null) {
            finish();
            return;
        }
        packageName = intent.getStringExtra("avsa://package_name");
        if (TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }
        appInfo = new AppInfo(packageName);
        appInfo.setAppName(AppUtils.getAppName(this, packageName));

        mainView = findViewById(R.id.main);
        okImageView = findViewById(R.id.iv_ok);
        virusDetectedView = findViewById(R.id.v_virus_detected);
        appIsSafeView = findViewById(R.id.v_app_is_safe);
        scanningView = findViewById(R.id.cl_scanning);
        spinScanView = findViewById(R.id.view_spin_scan);
        summaryTextView = findViewById(R.id.tv_scan_summary);
        TextView appNameView = findViewById(R.id.tv_app_name);
        appNameView.setText(appInfo.appName);

        TitleBar titleBar = this.titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.titleBackgroundColor = 0;
        configure.setTitleText(TitleBar.TitleMode.View, titleBar.getContext().getString(R.string.title_antivirus));
        configure.setLeftButton(new AppsCloseClickListener(this));
        configure.build();

        ImageView appLogoView = findViewById(R.id.iv_app_logo);
        ImageLoader.with(this).load(appInfo).into(spinScanView.appIconView);
        ImageLoader.with(this).load(appInfo).into(appLogoView);

        View addIgnoreListView = virusDetectedView.findViewById(R.id.tv_add_ignore_list);
        View uninstallView = virusDetectedView.findViewById(R.id.btn_uninstall);

        addIgnoreListView.setOnClickListener(new AddToIgnoreListClickListener(this));
        uninstallView.setOnClickListener(new UninstallClickListener(this));

        safeColor = getResources().getColor(R.color.antivirus_safe_01);
        dangerColor = getResources().getColor(R.color.antivirus_danger_01);
        // Runs from safe to danger over 500 ms. start() moves it toward danger and reverse() moves
        // it back. ArgbEvaluator blends each colour channel separately, whereas plain int
        // interpolation would step through unrelated colours between the two values.
        backgroundColorAnimator = ObjectAnimator.ofInt(mainView, "backgroundColor", safeColor, dangerColor);
        backgroundColorAnimator.setDuration(500);
        backgroundColorAnimator.setEvaluator(new ArgbEvaluator());

        // The status bar starts in the safe colour and is switched later by the same helper
        // whenever the state changes.
        AppUtils.applyStatusBarColor(getWindow(), safeColor);

        // The scan starts only on a fresh launch, so a recreated activity does not trigger a
        // second scan.
        if (savedInstanceState == null) {
            getPresenter().startScan(packageName);
        }
    }

    @Override
    public void showScanning() {
        scanningView.setVisibility(View.VISIBLE);
        spinScanView.spinView.startAnimation(spinScanView.spinAnimation);
        spinScanView.scanView.startAnimation(spinScanView.scanAnimation);
    }

    @Override
    public void showScanResult(@Nullable ScanResult scanResult) {
        // The spin and scan animations started in showScanning are cancelled before the scanning
        // view is hidden.
        spinScanView.spinAnimation.cancel();
        spinScanView.scanAnimation.cancel();
        scanningView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);

        // Only a score above 5 counts as a threat. For example, a score of 6 shows the danger
        // view, while a score of 5 or a null result takes the safe branch.
        if (scanResult != null && scanResult.score > 5) {
            LOG.i("Show virus detected, scanResult: " + scanResult, null);
            summaryTextView.setText(scanResult.summary);
            backgroundColorAnimator.start();
            virusDetectedView.setVisibility(View.VISIBLE);
            AppUtils.applyStatusBarColor(getWindow(), dangerColor);

            // Records the detection with its score and package name, for example score 8 for the
            // scanned package.
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("score", scanResult.score);
            params.put("package_name", packageName);
            analytics.logEvent("OTH_VirusDetected", params);
        } else {
            resultInfo = new StringPair(getResources().getString(R.string.title_antivirus), getResources().getString(R.string.text_no_virus_threat_found));
            showResultAnimation();
        }
    }

    @Override
    public void showAppUninstalled() {
        // Handles the case where the scanned app is no longer installed. The result text is set
        // both on the on-screen success title and in resultInfo.
        scanningView.setVisibility(View.GONE);
        titleBar.setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.tv_success);
        title.setText(R.string.result_app_has_uninstalled);
        resultInfo = new StringPair(getString(R.string.title_antivirus), getString(R.string.result_app_has_uninstalled));
        showResultAnimation();
    }

    /**
     * Shows the safe view and grows the OK icon to full size over 500 ms. After 1000 ms, once that
     * scale has finished, it posts ResultAnimationRunnable on the main view.
     */
    public final void showResultAnimation() {
        appIsSafeView.setVisibility(View.VISIBLE);
        okImageView.animate().scaleX(1f).scaleY(1f).setDuration(500).start();
        mainView.postDelayed(new ResultAnimationRunnable(this), 1000);
    }

    @Override
    public void restoreSafeState() {
        virusDetectedView.setVisibility(View.GONE);
        backgroundColorAnimator.reverse();
        AppUtils.applyStatusBarColor(getWindow(), safeColor);
        resultInfo = new StringPair(getResources().getString(R.string.title_antivirus), getResources().getString(R.string.text_no_virus_threat_found));
        showResultAnimation();
    }

    /**
     * Confirmation dialog for ignoring the scanned app. The positive button hands off to
     * AddToIgnoreListConfirmListener, and the negative button has no listener attached.
     */
    public static class AddToIgnoreListDialogFragment extends ChoiceDialogFragment<AntivirusAppsActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Builder builder = new Builder(getContext());
            builder.setTitle(R.string.text_ask_add_to_ignore_list);
            builder.messageResId = R.string.text_msg_confirm_add_app_to_ignore_list;
            builder.setPositiveButton(R.string.confirm, new AddToIgnoreListConfirmListener(this));
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Nullable
    public String getPageName() {
        return "I_TR_AntivirusSingleApp";
    }
}
