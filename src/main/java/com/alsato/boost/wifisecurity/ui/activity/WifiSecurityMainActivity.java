/*
 * Runs the Wi-Fi security screen. onCreate builds the views and asks the presenter to check the
 * Wi-Fi state, and the presenter answers through the view methods. The screen then shows one of
 * three states: Wi-Fi off, Wi-Fi on but not connected, or a connected network being scanned.
 * During a scan, each of the four check results is shown at a staggered, random time measured from
 * scanStartTime, using the shuffled delays list. The final result step is posted to start later
 * than any icon update. All delayed work goes through uiHandler and wrapWeakRunnable. It is
 * dropped when the activity is finishing, and it is cleared when the screen leaves the scanning
 * state or is destroyed. scanResult carries the risky outcome, if any, into the result page.
 */
package com.alsato.boost.wifisecurity.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import actions.TitleButtonClickListener;

import ads.Builder;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseResultActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.alsato.boost.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import com.welvelix.common.ui.view.TitleBar;

import contract.WifiSecurityPresenter;
import contract.WifiSecurityView;

import dialogs.ConfirmDialog;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import com.welvelix.common.util.ViewInflater;

import listeners.ShowResultRunnable;
import listeners.WifiActionClickListener;
import listeners.WifiSettingsClickListener;

import com.welvelix.common.Logger;

import model.WifiCheckResult;

import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import navigation.NavigationClickListener;

import result.TaskResultInfo;

import tasks.DeferredTask;

import utils.AndroidUtils;

@RequiresPresenter(WifiSecurityMainPresenter.class)
public class WifiSecurityMainActivity extends BaseResultActivity<WifiSecurityPresenter>
        implements WifiSecurityView, ConfirmDialog.Callback {
    public static final int DEFAULT_FLAG;

    public LottieAnimationView scanAnimation;
    public Button enableWifiButton;
    public View riskResultView;
    public ImageView okIcon;
    public ImageView netAccessIcon;
    public ImageView authStateIcon;
    public ImageView sslStripIcon;
    public ImageView sslSplitIcon;
    public ViewGroup mainLayout;
    public ViewFlipper contentFlipper;
    public TextView wifiNameText;
    public ViewGroup safeLayout;
    public TextView wifiTipText;
    public LottieAnimationView wifiConnectingAnimation;
    /**
     * Set by showRiskyResult; showNoThreatsResult keeps it when present, so a risky outcome is not
     * replaced by the no-threats text.
     */
    public TaskResultInfo scanResult;

    /**
     * Set in showConnectedWifi just before the scan starts; every delay below is measured from it.
     */
    public long scanStartTime = 0;
    /**
     * Four target times in milliseconds after scan start, one per check: indexes 0 to 3 are used
     * by net access, auth, SSL strip and SSL split.
     */
    public final ArrayList<Long> delays = new ArrayList<>();
    /**
     * Bound to the main looper, so every posted runnable touches views on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    static {
        DEFAULT_FLAG = 0;
    }

    public WifiSecurityMainActivity() {
        Random r = new Random();
        // Each value falls in its own one-second window: 500–1499, 2500–3499, 4500–5499 and
        // 6500–7499 ms. The shuffle then decides which check gets which window, so the order in
        // which icons settle changes from run to run.
        this.delays.add((long) (r.nextInt(1000) + 500));
        this.delays.add((long) (r.nextInt(1000) + 2500));
        this.delays.add((long) (r.nextInt(1000) + 4500));
        this.delays.add((long) (r.nextInt(1000) + 6500));
        Collections.shuffle(this.delays);
    }

    /**
     * Sets one of three icons, with isChecking taking priority over isSafe. The rotate animation
     * runs only while checking, and clearAnimation stops the spin once a result is shown.
     */
    public static void setSecurityIcon(
            ImageView icon,
            boolean isChecking,
            boolean isSafe
    ) {
        int drawable;
        if (isChecking) {
            drawable = R.drawable.ic_vector_security_scanning;
        } else if (isSafe) {
            drawable = R.drawable.ic_vector_security_safe;
        } else {
            drawable = R.drawable.ic_vector_security_warn;
        }
        icon.setImageResource(drawable);
        if (isChecking) {
            final Animation rotate = AnimationUtils.loadAnimation(
                    icon.getContext(),
                    R.anim.rotate
            );
            icon.startAnimation(rotate);
        } else {
            icon.clearAnimation();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wifi_security_main);
        this.mainLayout = this.findViewById(R.id.main);
        this.contentFlipper = this.findViewById(R.id.flipper);
        // The flipper uses these animations whenever its displayed child changes.
        this.contentFlipper.setInAnimation(this, R.anim.virus_scan_in);
        this.contentFlipper.setOutAnimation(this, R.anim.virus_scan_out);
        this.wifiNameText = this.findViewById(R.id.tv_wifi_name);
        ((TextView) this.findViewById(R.id.tv_success)).setText(R.string.text_no_threats_found);
        this.safeLayout = this.findViewById(R.id.v_app_is_safe);
        this.okIcon = this.findViewById(R.id.iv_ok);
        this.riskResultView = this.findViewById(R.id.cl_risk_result);
        this.scanAnimation = this.findViewById(R.id.lav_scan_anim);
        this.wifiConnectingAnimation = this.findViewById(R.id.lav_wifi_connecting);
        this.wifiTipText = this.findViewById(R.id.tv_wifi_not_available_tip);
        this.enableWifiButton = this.findViewById(R.id.btn_enable_wifi);
        this.netAccessIcon = this.findViewById(R.id.iv_net_access_state);
        this.authStateIcon = this.findViewById(R.id.iv_wifi_auth_state);
        this.sslStripIcon = this.findViewById(R.id.iv_wifi_sslstrip_state);
        this.sslSplitIcon = this.findViewById(R.id.iv_wifi_sslsplit_state);
        this.findViewById(R.id.btn_still_use).setOnClickListener(
                new WifiActionClickListener(
                        this,
                        0
                )
        );
        this.findViewById(R.id.btn_change_wifi).setOnClickListener(
                new WifiSettingsClickListener(
                        this,
                        0
                )
        );

        TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        TitleBar.Configure tcv = titleBar.getConfigure();
        tcv.setTitleText(TitleBar.TitleMode.View, this.getString(R.string.title_wifi_security));
        // Zero is a fully transparent colour int, so the title bar shows the layout's background
        // behind it.
        titleBar.titleBackgroundColor = 0;
        tcv.setLeftButton(
                new NavigationClickListener(
                        this,
                        4
                )
        );
        titleBar.titleButtons = this.createTitleBarItems();
        tcv.build();

        // Kept last so every view field is assigned before the presenter can call back into any
        // show method.
        this.getPresenter().checkWifiState();
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every pending callback and message, so no delayed icon or result
        // update runs after destruction.
        this.uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void showScanningState() {
        // Puts all four checks into the spinning scanning icon before their results arrive.
        setSecurityIcon(this.netAccessIcon, true, false);
        setSecurityIcon(this.authStateIcon, true, false);
        setSecurityIcon(this.sslStripIcon, true, false);
        setSecurityIcon(this.sslSplitIcon, true, false);
        this.scanAnimation.playAnimation();
    }

    @Override
    public final void showConnectedWifi(String wifiName) {
        this.findViewById(R.id.cl_wifi_not_available).setVisibility(View.GONE);
        this.contentFlipper.setVisibility(View.VISIBLE);
        this.wifiConnectingAnimation.setVisibility(View.GONE);
        this.wifiConnectingAnimation.cancelAnimation();
        this.wifiNameText.setText(wifiName);
        ((TextView) this.findViewById(R.id.tv_risk_wifi_name)).setText(wifiName);
        // Records the start just before startScan so the staggered delays count from the moment
        // scanning begins.
        this.scanStartTime = System.currentTimeMillis();
        this.getPresenter().startScan();
    }

    @Override
    public final void showWifiNotAvailable() {
        // Drops pending scan updates so a late icon or result cannot appear over the not-available
        // screen.
        this.uiHandler.removeCallbacksAndMessages(null);
        this.findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);
        this.contentFlipper.setVisibility(View.GONE);
        this.findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.VISIBLE);
        this.wifiConnectingAnimation.setVisibility(View.GONE);
        this.wifiConnectingAnimation.cancelAnimation();
        this.enableWifiButton.setText(R.string.text_enable_wifi);
        this.wifiTipText.setText(R.string.text_wifi_not_enable);
        // The same button serves two states; this state gives it a settings listener, while
        // showWifiNotConnected gives it an action listener.
        this.enableWifiButton.setOnClickListener(
                new WifiSettingsClickListener(
                        this,
                        1
                )
        );
    }

    @Override
    public final void showWifiNotConnected() {
        // Cancels pending scan work for the same reason as the Wi-Fi-off state.
        this.uiHandler.removeCallbacksAndMessages(null);
        this.findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);
        this.contentFlipper.setVisibility(View.GONE);
        this.findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.GONE);
        this.wifiConnectingAnimation.setVisibility(View.VISIBLE);
        this.wifiConnectingAnimation.playAnimation();
        this.enableWifiButton.setText(this.getString(R.string.text_choose_wifi));
        this.wifiTipText.setText(R.string.text_wifi_not_connected);
        this.enableWifiButton.setOnClickListener(
                new WifiActionClickListener(
                        this,
                        1
                )
        );
    }

    @Override
    public final void showRiskyResult() {
        Window window = this.getWindow();
        // Ensures AndroidUtils is initialized.
        Logger logger = AndroidUtils.LOGGER;
        View decorView = window.getDecorView();
        // Clear the light status bar flag.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~0x2000);
        AndroidUtils.setStatusBarColor(this.getWindow(), this.getResources().getColor(R.color.colorPrimary));
        this.mainLayout.setBackgroundColor(
                ContextCompat.getColor(this, R.color.colorPrimary));
        this.safeLayout.setVisibility(View.VISIBLE);
        this.riskResultView.setVisibility(View.GONE);
        this.okIcon.setVisibility(View.VISIBLE);
        // Scales the check icon to full size over 500 ms; any smaller starting scale has to come
        // from the layout.
        this.okIcon.animate().scaleX(1f).scaleY(1f).setDuration(500).start();

        // Stored so that showNoThreatsResult, when called later, reuses this risky summary instead
        // of the default one.
        this.scanResult = new TaskResultInfo(
                0,
                this.getString(R.string.title_wifi_security),
                this.getString(R.string.text_risky_wifi_switched)
        );
        // Waits one second so the success icon animation can play before the result step runs.
        this.uiHandler.postDelayed(
                this.wrapWeakRunnable(new ShowResultRunnable(this, 0)),
                1000
        );
    }

    @Override
    public final void showNoThreatsResult() {
        // Builds the default summary only when no risky result was stored earlier.
        if (this.scanResult == null) {
            this.scanResult = new TaskResultInfo(
                    0,
                    this.getString(R.string.title_wifi_security),
                    this.getString(R.string.text_no_threats_found)
            );
        }
        // Shows the result page with the okIcon and a 500 value; the ad builder carries the
        // "N_TR_WifiSecurity" placement.
        showResultPage(
                13,
                this.scanResult,
                new Builder("N_TR_WifiSecurity"),
                this.okIcon,
                500
        );
    }

    @Override
    public final void showAuthResult(WifiCheckResult result) {
        // Delay equals the target minus the time already elapsed, floored at zero. Example: target
        // 3000 ms with 1200 ms elapsed posts after 1800 ms, while a result that arrives after its
        // target is shown at once.
        this.uiHandler.postDelayed(
                this.wrapWeakRunnable(
                        () -> setSecurityIcon(this.authStateIcon, false, result.isSafe)
                ),
                Math.max(0, this.delays.get(1) - (System.currentTimeMillis() - this.scanStartTime))
        );
    }

    @Override
    public final void showNetAccessResult(WifiCheckResult result) {
        // Uses index 0 of the shuffled delays list, with the same remaining-time rule as the auth
        // result.
        this.uiHandler.postDelayed(
                this.wrapWeakRunnable(
                        () -> setSecurityIcon(this.netAccessIcon, false, result.isSafe)
                ),
                Math.max(0, this.delays.get(0) - (System.currentTimeMillis() - this.scanStartTime))
        );
    }

    @Override
    public final void showSslSplitResult(WifiCheckResult result) {
        // Uses index 3, with the same remaining-time rule.
        this.uiHandler.postDelayed(
                this.wrapWeakRunnable(
                        () -> setSecurityIcon(this.sslSplitIcon, false, result.isSafe)
                ),
                Math.max(0, this.delays.get(3) - (System.currentTimeMillis() - this.scanStartTime))
        );
    }

    @Override
    public final void showSslStripResult(WifiCheckResult result) {
        // Uses index 2, with the same remaining-time rule.
        this.uiHandler.postDelayed(
                this.wrapWeakRunnable(
                        () -> setSecurityIcon(this.sslStripIcon, false, result.isSafe)
                ),
                Math.max(0, this.delays.get(2) - (System.currentTimeMillis() - this.scanStartTime))
        );
    }

    @Override
    public final void showScanResults(Vector list) {
        SharedPreferences sharedPref = this.getSharedPreferences(
                "wifi_security",
                Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor;
        // The edit and flag write are skipped when no preferences object is returned.
        if (sharedPref == null) {
            editor = null;
        } else {
            editor = sharedPref.edit();
        }
        if (editor != null) {
            // Records that at least one scan has reached results, under
            // "has_scanned_wifi_security" in the "wifi_security" file.
            editor.putBoolean("has_scanned_wifi_security", true);
            editor.apply();
        }
        this.uiHandler.postDelayed(
                this.wrapWeakRunnable(new DeferredTask(
                        16,
                        this,
                        list
                )),
                Math.max(0, new Random().nextInt(1500) + 7500 - (System.currentTimeMillis() - this.scanStartTime))
        );
    }

    @Override
    public final void onConfirmResult(boolean result) {
        // A confirmation is handed to the presenter; declining closes the screen.
        if (result) {
            this.getPresenter().onConfirmed();
        } else {
            this.finish();
        }
    }

    @Override
    public final void onNoAction() {

    }

    @Override
    public final ArrayList<TitleBar.TitleButtonData> createTitleBarItems() {
        // Adds a single white list button to the title bar.
        ArrayList<TitleBar.TitleButtonData> items = new ArrayList<>();
        items.add(
                new TitleBar.TitleButtonData(
                        new TitleBar.IconSource(R.drawable.ic_vector_wifi_white_list),
                        new TitleBar.TitleText(R.string.title_white_list),
                        new TitleButtonClickListener(
                                this,
                                5
                        )
                )
        );
        return items;
    }

    @Override
    public final String getInterstitialPlacement() {
        return "I_TR_WifiSecurity";
    }

    /**
     * Re-checks the activity through the weak reference when the runnable finally runs, and skips
     * it if the activity is gone or finishing. This keeps delayed UI updates off a screen that is
     * closing.
     */
    public final Runnable wrapWeakRunnable(Runnable runnable) {
        WeakReference<WifiSecurityMainActivity> identifier = new WeakReference<>(this);
        return () -> {
            WifiSecurityMainActivity activity = identifier.get();
            if (activity != null && !activity.isFinishing()) {
                runnable.run();
            }
        };
    }

    /**
     * Holds one row of the risk list, keeping the message TextView found once at creation so
     * binding does not look it up again.
     */
    public static final class RiskMessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView messageText;

        public RiskMessageViewHolder(@NonNull ViewGroup parent) {
            super(
                    ViewInflater.inflate(
                            parent,
                            R.layout.list_item_wifi_risk_item,
                            parent,
                            false
                    )
            );
            this.messageText = this.itemView.findViewById(R.id.tv_risk_message);
        }
    }
}
