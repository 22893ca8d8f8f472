/*
 * Screen for a network speed test that the presenter drives in phases: startGauge first, then
 * download progress and completion or failure, then upload likewise. Fields keep the latest speeds
 * and success flags, which reportResult sends to analytics when the upload ends either way. Each
 * upload ending posts a runnable one second later on the main-thread handler; onDestroy clears
 * that handler and cancels the presenter's tasks. During a running test, back asks for
 * confirmation, and every finish cancels the Lottie animation and requests an interstitial ad
 * first.
 */
package com.alsato.boost.networkspeed.ui.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.velvotra.core.AdsManager;
import com.airbnb.lottie.LottieAnimationView;
import com.alsato.boost.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import com.alsato.boost.networkspeed.ui.view.GaugeView;
import com.alsato.boost.networkspeed.ui.view.ResetAlphaListener;
import com.github.mikephil.charting.charts.LineChart;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashMap;
import java.util.Locale;

import analytics.AnalyticsHelper;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import chart.ChartHelper;

import gaugeanimation.GaugeAnimatorChain;

import gaugelistener.GaugeListenerImpl;

import listeners.ClickListener;
import listeners.DialogPositiveListener;
import listeners.GaugeAnimationUpdater;

import localeutil.LocaleHelper;

import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import speedcontract.NetworkSpeedTestPresenterInterface;
import speedcontract.NetworkSpeedTestView;

import speedformat.SpeedFormatter;

import speedmodel.SpeedParts;

import updatelisteners.AlphaUpdateListener;

@RequiresPresenter(NetworkSpeedTestPresenter.class)
public class NetworkSpeedTestMainActivity extends BaseMvpActivity<NetworkSpeedTestPresenterInterface> implements NetworkSpeedTestView {

    public TextView locateInfoText, ipInfoText;
    public TextView uploadSpeedText, downloadSpeedText;
    public TextView subText;
    public ImageView subIcon;
    public LottieAnimationView lottieAnimation;
    /**
     * Bound to the main looper so delayed runnables run on the UI thread; onDestroy empties its
     * queue.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView errorText;
    public GaugeView gaugeView;
    /**
     * Last reported speeds, starting at 0, kept so reportResult can include them even when a phase
     * failed midway.
     */
    public long downloadSpeed;
    public long uploadSpeed;
    public ChartHelper chartHelper;
    public View lottieContainer;
    /**
     * Success flags read by reportResult; a failed download leaves downloadSucceeded false when
     * the upload later reports.
     */
    public boolean downloadSucceeded = false;
    public boolean uploadSucceeded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set content view
        setContentView(R.layout.activity_network_speed_test);

        //init UI
        initTitleBar();
        initUI();

        // Only on first creation: a recreated activity, for example after rotation, gets a
        // non-null bundle, so permissions are not checked and the start event is not logged again.
        if (savedInstanceState == null) {
            getPresenter().checkPermissions();
            AnalyticsHelper.getInstance().logEvent("ACT_NetworkSpeedTestStart", null);
        }
    }

    private void initUI() {
        errorText = findViewById(R.id.error_text);
        lottieContainer = findViewById(R.id.lottie_container);
        subText = findViewById(R.id.sub_text);
        subIcon = findViewById(R.id.sub_icon);
        // Sub label and icon start fully transparent with the download text preset; the phase
        // methods later set their text and visibility.
        subText.setAlpha(0);
        subIcon.setImageAlpha(0);
        subText.setText(getString(R.string.text_download_speed));
        subIcon.setImageResource(R.drawable.ic_vector_speed_test_download_sub);
        lottieAnimation = findViewById(R.id.lottie_animation);
        downloadSpeedText = findViewById(R.id.download_speed);
        uploadSpeedText = findViewById(R.id.upload_speed);
        locateInfoText = findViewById(R.id.locate_info);
        ipInfoText = findViewById(R.id.ip_info);
        LineChart lineChart = findViewById(R.id.SpeedChart);
        chartHelper = new ChartHelper(this, lineChart);

        // Tapping the animation overlay hides it.
        lottieContainer.setOnClickListener(v -> lottieContainer.setVisibility(View.GONE));
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        //configure titlebar
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_speed_test));
        configure.setLeftButton(new ClickListener(this, 20));
        configure.build();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void showUnknownInfo() {
        locateInfoText.setText(getString(R.string.text_unknown));
        ipInfoText.setText(getString(R.string.text_unknown));
    }

    @Override
    public final void showLocation(String ip, String countryCode) {
        // The country name comes from countryCode, for example "FR" shows the display name of
        // France, while the IP is shown as given.
        String language = LocaleHelper.getAppLocale().getLanguage();
        Locale locale = new Locale(language, countryCode);
        locateInfoText.setText(locale.getDisplayCountry());
        ipInfoText.setText(ip);
    }

    @Override
    public final void startGauge(boolean hasNetworkInfo) {
        // gaugeView is only looked up here, so the phase, progress, failure and completion methods
        // rely on startGauge(true) having run first.
        if (hasNetworkInfo) {
            gaugeView = findViewById(R.id.gaugeView);
            gaugeView.setListener(new GaugeListenerImpl(this));
            // Sweep animation of the gauge, chained with an alpha animation
            ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0.0F, 270.0F);
            ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
            sweepAnimator.setDuration(gaugeView.startDuration).addUpdateListener(new GaugeAnimationUpdater(gaugeView, 2));
            sweepAnimator.addListener(new GaugeAnimatorChain(gaugeView, alphaAnimator));
            // Alpha runs 0 to 255 over half the sweep's time; for example, a startDuration of 1000
            // ms gives a 1000 ms sweep and a 500 ms fade.
            alphaAnimator.setDuration(gaugeView.startDuration / 2).addUpdateListener(new AlphaUpdateListener(gaugeView, 1));
            alphaAnimator.addListener(new ResetAlphaListener(gaugeView));
            sweepAnimator.start();
        } else {
            // Without network info the screen closes through finish(), which still requests the
            // interstitial.
            finish();
        }
    }

    @Override
    public final void startDownloadPhase() {
        subText.setVisibility(View.VISIBLE);
        subIcon.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        subText.setText(getString(R.string.text_download_speed));
        subIcon.setImageResource(R.drawable.ic_vector_speed_test_download_sub);
        gaugeView.reset();
    }

    @Override
    public final void showDownloadProgress(long speed) {
        downloadSpeed = speed;
        downloadSpeedText.setText(formatSpeed(SpeedFormatter.splitSpeed(speed)));
        // Float division expresses the speed in units of 1024*1024 for the chart; for example,
        // 524288 gives 0.5 and 5242880 gives 5.0, where integer division would give 0 for the
        // first.
        chartHelper.addDownloadPoint(speed / (1024f * 1024f));
        gaugeView.updateSpeed(speed, 1);
    }

    @Override
    public final void startUploadPhase() {
        subText.setVisibility(View.VISIBLE);
        subIcon.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        subText.setText(getString(R.string.text_upload_speed));
        subIcon.setImageResource(R.drawable.ic_vector_speed_test_upload_sub);
        gaugeView.reset();
    }

    @Override
    public final void showUploadProgress(long speed) {
        uploadSpeed = speed;
        uploadSpeedText.setText(formatSpeed(SpeedFormatter.splitSpeed(speed)));
        chartHelper.addUploadPoint(speed / (1024f * 1024f));
        gaugeView.updateSpeed(speed, 2);
    }

    @Override
    public final void onDownloadFailed() {
        gaugeView.reset();
        downloadSucceeded = false;
    }

    @Override
    public final void onDownloadComplete(long speed) {
        // The final download figure replaces the last progress value and adds one more chart
        // point.
        downloadSucceeded = true;
        downloadSpeed = speed;
        //show complete
        downloadSpeedText.setText(formatSpeed(SpeedFormatter.splitSpeed(speed)));
        chartHelper.addDownloadPoint(speed / (1024f * 1024f));
        gaugeView.reset();
    }

    @Override
    public final void onUploadComplete(long speed) {
        // Flag and speed are set before reportResult so the event records this upload as a success
        // with its final speed.
        uploadSucceeded = true;
        uploadSpeed = speed;
        chartHelper.addUploadPoint(speed / (1024f * 1024f));
        reportResult();
        //show complete
        uploadSpeedText.setText(formatSpeed(SpeedFormatter.splitSpeed(speed)));
        handler.postDelayed(new androidx.appcompat.widget.SpeedTestDoneRunnable(this, 14), 1000);
        gaugeView.reset();
        subText.setVisibility(View.GONE);
        subIcon.setVisibility(View.GONE);
        // Only a successful upload stores the finish time; onUploadFailed leaves the previous
        // timestamp.
        long currentTime = System.currentTimeMillis();
        SharedPreferences sp = getSharedPreferences("network_speed_test", MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putLong("last_network_speed_test_time", currentTime).apply();
        }
    }

    @Override
    public final void onUploadFailed() {
        uploadSucceeded = false;
        // Reported as an upload failure, together with whatever the download phase recorded.
        reportResult();
        gaugeView.reset();
        subText.setVisibility(View.GONE);
        subIcon.setVisibility(View.GONE);
        handler.postDelayed(new androidx.appcompat.widget.SpeedTestDoneRunnable(this, 14), 1000);
    }

    public static String formatSpeed(SpeedParts parts) {
        // Joins value and unit with one space; both fields are cast to String, so they must hold
        // strings.
        return String.format("%s %s", (String) parts.value, (String) parts.unit);
    }

    @Override
    public final void onBackPressed() {
        // While the presenter reports a running test, leaving requires confirmation in the dialog;
        // otherwise back behaves normally.
        if (getPresenter().isTestRunning()) {
            new ExitConfirmDialogFragment().showSafely(this, "ConfirmExitSpeedTestDialogFragment");
        } else {
            super.onBackPressed();
        }
    }

    public static class ExitConfirmDialogFragment extends ThinkDialogFragment<NetworkSpeedTestMainActivity> {

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.dialog_title_exit_network_speed_test);
            builder.setMessage(R.string.dialog_msg_exit_network_speed_test);
            // Continue has no listener, so it only dismisses the dialog and nothing here stops the
            // test.
            builder.setNegativeButton(R.string.th_continue, null);
            builder.setPositiveButton(R.string.exit, new DialogPositiveListener(this, 7));

            return builder.create();
        }

        @Override
        public final void onStart() {
            // The buttons exist only once the dialog is shown, which super.onStart does, so the
            // recolor comes after it; a null dialog or button raises NullPointerException, which
            // is caught to keep the default color.
            super.onStart();
            Context context = getContext();
            if (context != null) {
                try {
                    Button button = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
                    button.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
                } catch (NullPointerException e) {
                    // Ignore
                }
            }
        }

    }

    @Override
    public final void finish() {
        // Every close path, including startGauge without network info, stops the animation and
        // asks AdsManager for the interstitial before the activity finishes.
        lottieAnimation.cancelAnimation();
        AdsManager.getInstance().showInterstitialAd(this, "I_NetworkSpeedTest", null);
        super.finish();
    }

    @Override
    public final void onDestroy() {
        if (handler != null) {
            // A null token removes every pending runnable, so the delayed one posted at the upload
            // end cannot run after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        getPresenter().cancelAllTasks();
        super.onDestroy();
    }

    public final void reportResult() {
        // Booleans become "success" or "failure"; for example, a finished download with a failed
        // upload sends success and failure, plus both last speeds formatted by
        // SpeedFormatter.formatBytes.
        String d = downloadSucceeded ? "success" : "failure";
        String up = uploadSucceeded ? "success" : "failure";
        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        HashMap params = android.support.v4.media.b.r("speed_test_status_download", d, "speed_test_status_upload", up);
        params.put("speed_test_download", SpeedFormatter.formatBytes(downloadSpeed));
        params.put("speed_test_upload", SpeedFormatter.formatBytes(uploadSpeed));
        analyticsHelper.logEvent("network_speed_test_done", params);
    }

}
