/*
 * Runs a screen that animates selected apps being hibernated and then shows a result page, in a
 * battery or a network mode chosen by the static isBatterySaverMode flag. On a fresh start it
 * takes the app set from CallbackRegistry and starts an endless rotation. It then schedules one
 * step runnable per app, two seconds apart, and a finishing runnable just after the last, and
 * hands the set to the presenter. The result page opens from the no_need_to_hibernate extra, from
 * a new intent with a non-negative total, or from back while scanning. It fades in over 700 ms and
 * posts ShowResultRunnable 1.5 s later; startHibernateAnimation, reached through openTaskResult,
 * then uses the resultInfo that showHibernateResultPage built.
 */
package com.alsato.boost.batterysaver.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alsato.boost.batterysaver.ui.presenter.HibernateAppPresenter;
import com.alsato.boost.networkanalysis.ui.view.CircleView;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.main.batterysaver.ui.activity.HibernateAnimationUpdateListener;
import app.cleaner.main.batterysaver.ui.activity.HibernateFinishRunnable;
import app.cleaner.main.batterysaver.ui.activity.HibernateStepRunnable;
import app.cleaner.main.batterysaver.ui.activity.ShowResultRunnable;
import app.cleaner.main.batterysaver.ui.activity.TitleBarBackListener;
import app.cleaner.main.batterysaver.ui.contract.HibernateAppContract;
import app.cleaner.main.batterysaver.ui.contract.HibernateAppView;
import app.cleaner.main.common.model.SelectedAppInfo;
import f.k.a.l.z.model.NameHolder;
import f.k.a.l.z.model.StringPair;
import com.alsato.boost.common.ui.activity.MvpActivity;
import app.main.core.lib.tools.app.holder.AppHolder;
import com.welvelix.common.Logger2;
import app.file.util.CallbackRegistry;
import com.welvelix.common.ui.mvp.view.BindPresenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@BindPresenter(HibernateAppPresenter.class)
public class HibernateAppActivity extends MvpActivity<HibernateAppContract>
        implements HibernateAppView {

    public static final Logger2 LOG = new Logger2(HibernateAppActivity.class.getSimpleName());
    public ImageView appIconImageView;


    /**
     * Passed to showTaskResultPage: the battery one in battery mode, the network one otherwise.
     */
    public final NameHolder batterySaverTracker = new NameHolder("N_TR_BatterySaver");
    public final NameHolder networkAnalysisTracker = new NameHolder("N_TR_NetworkAnalysis");
    /**
     * Count used when back is pressed mid-scan; it starts at 0 and is not assigned in this class.
     */
    public int totalHibernatedCount;
    public TextView hibernatedCountTextView;
    public TextView titleTextView;
    public TextView sizeTextView;
    /**
     * Read from the intent on first creation and reused by showResultPage, so a later result takes
     * the same branch.
     */
    public boolean noNeedToHibernate;
    public TitleBar titleBar;
    public ImageView okImageView;
    /**
     * Set by showHibernateResultPage to the mode title and result text; null before that method
     * runs.
     */
    @Nullable
    public StringPair resultInfo;
    public ObjectAnimator rotateAnimator;
    /**
     * Set true when the result animator starts; no code in this class clears it, so from then on
     * onBackPressed ignores back.
     */
    public boolean isAnimating = false;
    /**
     * True from scheduling the per-app steps until showResultPage; while true, back jumps straight
     * to the results.
     */
    public boolean isScanning = false;
    public CircleView selfCircleView;
    public View tempHibernateAnimView;

    /**
     * Static, so the mode is shared by every instance and is read in onCreate for the title and
     * the ad id.
     */
    public static boolean isBatterySaverMode = true;
    public static boolean launchedInApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTaskResultInterstitialAd(getInterstitialAdId());

        setContentView(R.layout.activity_hibernated_apps);

        okImageView = (ImageView) findViewById(R.id.iv_ok);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        sizeTextView = (TextView) findViewById(R.id.tv_size);
        tempHibernateAnimView = findViewById(R.id.v_temp_hibernate_anim);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        List<TitleBar.TitleButtonData> ignoreViewButtonInfos = new ArrayList<>();
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View,
                isBatterySaverMode ? getString(R.string.title_battery_saver) : getString(R.string.title_network_analysis));
        configure.setLeftButton(new TitleBarBackListener(this));
        // Assigned before build() so the configuration is built with an empty button list.
        titleBar.titleButtons = ignoreViewButtonInfos;
        configure.build();

        // Only on first creation; after recreation with saved state, neither the schedule nor the
        // presenter call is repeated.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            noNeedToHibernate = intent.getBooleanExtra("no_need_to_hibernate",
                    false);
            // Skips scanning entirely and shows the "nothing found" result.
            if (noNeedToHibernate) {
                showHibernateResultPage(true, 0);
                return;
            }

            // 获取被待冻结的App
            Set<SelectedAppInfo> appsToHibernate = (HashSet<SelectedAppInfo>) CallbackRegistry.getInstance().take(
                    "hibernate_app://selected_hibernate_apps");
            // With no apps it returns, leaving the layout as inflated, with no animation and no
            // result page.
            if (AppHolder.isEmpty(appsToHibernate)) {
                return;
            }

            isScanning = true;
            final Handler handler = new Handler();

            titleBar.setVisibility(View.VISIBLE);
            tempHibernateAnimView.setVisibility(View.VISIBLE);
            final TextView appsCountTextView = (TextView) findViewById(R.id.tv_apps_count);
            final TextView descTextView = (TextView) findViewById(R.id.tv_desc);
            final ImageView circleImageView = (ImageView) findViewById(R.id.iv_circle);
            hibernatedCountTextView = (TextView) findViewById(R.id.tv_hibernated_count);
            appIconImageView = (ImageView) findViewById(R.id.iv_app_icon);
            selfCircleView = (CircleView) findViewById(R.id.iv_self_circle);

            descTextView.setText(R.string.desc_drain_apps);

            // Cancels any earlier rotator before replacing the reference.
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
            rotateAnimator = ObjectAnimator.ofFloat(circleImageView, View.ROTATION, 0.0f, 360.0f);
            rotateAnimator.setDuration(3000L);
            // -1 is ValueAnimator.INFINITE, so the circle turns once every 3 s until onDestroy
            // cancels it.
            rotateAnimator.setRepeatCount(-1);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();

            appsCountTextView.setText("/" + appsToHibernate.size());
            hibernatedCountTextView.setText("0");

            // A list copy lets each step runnable address its app by index; the order follows the
            // set's iteration.
            final List<SelectedAppInfo> selectedAppInfoList = new ArrayList<>(appsToHibernate);
            for (int i = 0; i < selectedAppInfoList.size(); ++i) {
                final int index = i;
                // Step i fires at 2000 + 2000*i ms; with 3 apps, at 2000, 4000 and 6000 ms.
                handler.postDelayed(new HibernateStepRunnable(this, selectedAppInfoList, index), 2000 + 2000 * index);
            }

            // Fires 20 ms after where one more step would land; for 3 apps, 8020 ms, which is 2020
            // ms after the last step.
            handler.postDelayed(new HibernateFinishRunnable(this, appsToHibernate),
                    2020 + 2000 * appsToHibernate.size());

            // Called at once, independent of the delayed display steps posted above.
            getPresenter().hibernateSelectedApps(appsToHibernate);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // The -1 default marks a missing extra; zero or more shows the counted result page.
            int totalHibernateSize = intent.getIntExtra("key_total_hibernated_size",
                    -1);
            if (totalHibernateSize >= 0) {
                showHibernateResultPage(false, totalHibernateSize);
            }
        }
    }

    @Override
    public void startHibernateAnimation() {
        // Both branches make the same call and differ only in the numeric code and the tracker.
        if (isBatterySaverMode) {
            showTaskResultPage(6, R.id.main, resultInfo, this.batterySaverTracker, this.okImageView, 500);
        } else {
            showTaskResultPage(7, R.id.main, resultInfo, this.networkAnalysisTracker, this.okImageView, 500);
        }

    }

    /**
     * Hides the scanning view and shows the check image. With a count, the title shows the number
     * and sizeTextView is shown. Without one, a mode-specific "no apps" text goes into the title,
     * and the size view is made INVISIBLE, so it keeps its layout space.
     */
    public final void showHibernateResultPage(boolean noNeedToHibernate, int totalHibernateSize) {
        LOG.debug("==> showHibernateResultPage");

        String taskResultText;

        tempHibernateAnimView.setVisibility(View.GONE);
        okImageView.setVisibility(View.VISIBLE);
        if (!noNeedToHibernate) {
            titleTextView.setText(getString(R.string.desc_number_apps, totalHibernateSize));
            titleTextView.setVisibility(View.VISIBLE);
            sizeTextView.setVisibility(View.VISIBLE);
            taskResultText = getString(R.string.text_hibernate_apps, totalHibernateSize);
            LOG.debug("taskResultText: " + taskResultText + ", count: " + totalHibernateSize);
        } else {
            if (isBatterySaverMode) {
                taskResultText = getString(R.string.desc_no_battery_draining_apps);
            } else {
                taskResultText = getString(R.string.desc_no_network_consuming_apps);
            }


            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(taskResultText);
            sizeTextView.setVisibility(View.INVISIBLE);
        }


        // Pairs the mode title with the same text so startHibernateAnimation can pass it on later.
        if (isBatterySaverMode) {
            resultInfo = new StringPair(getString(R.string.title_battery_saver), taskResultText);
        } else {
            resultInfo = new StringPair(getString(R.string.title_network_analysis), taskResultText);
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new HibernateAnimationUpdateListener(this));
        animator.setDuration(700);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The flag goes true at start; at the end, a fresh Handler posts ShowResultRunnable after
        // 1500 ms.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Handler handler = new Handler();
                handler.postDelayed(new ShowResultRunnable(HibernateAppActivity.this), 1500);
            }
        });
        animator.start();
    }

    /**
     * Clears isScanning so a later back no longer routes here.
     */
    public void showResultPage(int cleanSize) {
        isScanning = false;
        showHibernateResultPage(noNeedToHibernate, cleanSize);
    }

    @Override
    public void onDestroy() {
        // Stops the infinite rotation and drops the reference.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LOG.debug("==> onBackPressed");
        // Animating is checked first, so back is swallowed once the result animation has started;
        // while scanning, back shows results with totalHibernatedCount instead of closing.
        if (isAnimating) {
            return;
        }
        if (isScanning) {
            showResultPage(totalHibernatedCount);
            return;
        }
        finish();
    }

    @Nullable
    public String getInterstitialAdId() {
        // Chosen by the static mode flag, like the title and tracker.
        return isBatterySaverMode ? "I_TR_BatterySaver" : "I_TR_NetworkAnalysis";
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Runs startHibernateAnimation, which needs resultInfo to have been set by
     * showHibernateResultPage.
     */
    @Override
    public void openTaskResult() {
        startHibernateAnimation();
    }
}
