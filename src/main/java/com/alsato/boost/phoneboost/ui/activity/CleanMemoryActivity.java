/*
 * Runs the memory-boost screen: it plays the boosting animation, frees memory through the bound
 * presenter, then animates and hands off a result summary. startCleanMemory stores the chosen apps
 * in CallbackRegistry under a fixed key, and onCreate reads them back and passes them to the
 * presenter's cleanMemory. The presenter reports totals through onCleanMemoryComplete. The
 * boosting view calls onBoostingViewReady to start its animation and onAnimationFinished when
 * done, which leads to showCleanResult. From the start of the result animation, back presses are
 * ignored, and onDestroy cancels the view's animators.
 */
package com.alsato.boost.phoneboost.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.alsato.boost.phoneboost.ui.presenter.CleanMemoryPresenter;
import com.alsato.boost.phoneboost.ui.view.PhoneBoostingView;

import com.alsato.boost.common.ui.activity.MvpActivity;
import f.k.a.l.z.model.NameHolder;
import f.k.a.l.z.model.StringPair;
import core.app.main.boost.ui.listener.ResultAnimationListener;
import core.app.main.boost.ui.listener.ShowResultRunnable;
import core.app.main.boost.ui.contract.CleanMemoryActions;
import core.app.main.boost.ui.contract.CleanMemoryView;
import core.app.main.boost.ui.anim.BoostAnimationHelper;
import core.app.main.boost.ui.anim.BoostAnimationStarter;
import app.cleaner.core.main.reminder.UsageTracker;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.file.util.CallbackRegistry;
import app.file.util.FormatUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Collection;

/**
 * 手机加速动效界面
 */
@BindPresenter(CleanMemoryPresenter.class)
public class CleanMemoryActivity extends MvpActivity<CleanMemoryActions>
        implements CleanMemoryView, PhoneBoostingView.BoostingListener {
    public static final int DEFAULT_VALUE;

    /**
     * Passed with resultModel to showTaskResultPage in openTaskResult.
     */
    public final NameHolder logger = new NameHolder("N_TR_MemoryBoost");

    public PhoneBoostingView phoneBoostingView;
    public ImageView okIconView;
    public TextView titleTextView;
    public TextView subTitleTextView;

    /**
     * Filled in by onCleanMemoryComplete and read by showCleanResult; if the boost animation ends
     * before the presenter reports, the result shows these defaults of zero.
     */
    public long cleanedSize = 0;
    public int cleanedAppCount = 0;

    /**
     * Becomes true when the result animator starts, and onBackPressed ignores back while it is
     * set; nothing in this class sets it back to false.
     */
    public boolean isCleaning = false;
    /**
     * Null until showCleanResult runs, so openTaskResult only has content after the result
     * animation has been set up.
     */
    public StringPair resultModel;
    /**
     * Read from the intent only on the cleaning path of a fresh create; otherwise it keeps false
     * and the result is shown as a freed size.
     */
    public boolean isAppMode = false;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * @param collection 要杀掉的进程，可以为null
     */
    public static void startCleanMemory(Activity activity, Collection<RunningApp> collection, boolean appMode) {
        // The app list does not travel in the intent; it goes through CallbackRegistry and
        // onCreate reads it back under the same key. A null collection stores nothing.
        Intent intent = new Intent(activity, CleanMemoryActivity.class);
        // Set to false explicitly so onCreate takes the cleaning path and not the
        // already-optimized path.
        intent.putExtra("no_need_to_clean_memory", false);
        intent.putExtra("is_app_mode", appMode);

        if (collection != null) {
            CallbackRegistry.getInstance().entries.put("phone_boost://selected_media_items", collection);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onBoostingViewReady() {
        // Posting defers the animation start until after the current callback returns on the UI
        // thread.
        phoneBoostingView.post(new BoostAnimationStarter(phoneBoostingView));
    }

    @Override
    public void onAnimationFinished(PhoneBoostingView view) {
        phoneBoostingView.setVisibility(View.GONE);
        // Passing false picks the cleaned branch, which uses the totals stored by
        // onCleanMemoryComplete.
        showCleanResult(false);
    }

    @Override
    public void onCleanMemoryComplete(long cleanedSize, int cleanedAppCount) {
        this.cleanedSize = cleanedSize;
        this.cleanedAppCount = cleanedAppCount;
        Analytics.getInstance().sendEvent("clean_memory", null);
    }

    @Override
    public void openTaskResult() {
        // Depends on resultModel, which showCleanResult assigns before the result runnable is
        // posted.
        showTaskResultPage(2, R.id.main, resultModel, logger, okIconView, 500);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Nullable
    @Override
    public String getAdPresenterId() {
        return "I_TR_MemoryBoost";
    }

    /**
     * Builds the description text in one of three ways and picks the animation length. In app mode
     * with cleanedAppCount 3, the count is both the plural selector and the format argument,
     * giving the three-apps forms. Otherwise the formatted cleanedSize is the title and the format
     * argument. When no cleaning was needed, the optimized text is the title and the subtitle is
     * hidden. The cleaned cases run for 500 ms and the no-clean case for 700 ms.
     */
    public final void showCleanResult(boolean noNeedToClean) {
        String desText;
        long durationTime;

        if (!noNeedToClean) {
            if (isAppMode) {
                titleTextView.setText(getResources().getQuantityString(R.plurals.apps_count, cleanedAppCount, cleanedAppCount));
                titleTextView.setVisibility(View.VISIBLE);
                subTitleTextView.setVisibility(View.VISIBLE);

                desText = getResources().getQuantityString(R.plurals.text_apps_freed, cleanedAppCount, cleanedAppCount);
            } else {
                String formattedSize = FormatUtils.formatSize(cleanedSize);
                titleTextView.setText(formattedSize);
                titleTextView.setVisibility(View.VISIBLE);
                subTitleTextView.setVisibility(View.VISIBLE);

                desText = getString(R.string.text_memory_freed, formattedSize);
            }
            durationTime = 500;
        } else {
            desText = getString(R.string.text_phone_is_optimized);

            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(desText);
            subTitleTextView.setVisibility(View.INVISIBLE);

            durationTime = 700;
        }

        resultModel = new StringPair(getString(R.string.title_phone_boost), desText);

        okIconView.setVisibility(View.VISIBLE);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // The listener gets the animated fraction from 0 to 1 on each frame.
        animator.addUpdateListener(new ResultAnimationListener(this));
        animator.setDuration(durationTime);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isCleaning = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A Handler made here uses the UI thread's looper, so ShowResultRunnable runs
                // there 500 ms after the result animation ends.
                new Handler().postDelayed(new ShowResultRunnable(CleanMemoryActivity.this), 500);
            }
        });
        animator.start();
    }

    @Override
    public void onBackPressed() {
        if (!isCleaning) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTaskResultInterstitialAd(getAdPresenterId());

        setContentView(R.layout.activity_clean_memory);

        phoneBoostingView = findViewById(R.id.phone_boosting);
        okIconView = findViewById(R.id.iv_ok);
        titleTextView = findViewById(R.id.tv_title);
        subTitleTextView = findViewById(R.id.tv_sub_title);

        phoneBoostingView.setPhoneBoostingViewListener(this);

        // On recreation the cleaning is not started again, and isAppMode is not restored.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("no_need_to_clean_memory", false)) {
                // 不需要清理还是需要显示一些动效
                phoneBoostingView.setVisibility(View.GONE);
                showCleanResult(true);
            } else {
                isAppMode = getIntent().getBooleanExtra("is_app_mode", false);
                // Reads the apps stored by startCleanMemory; the presenter gets whatever the
                // registry returns, which the start method allows to be null.
                Collection<RunningApp> collection = (Collection<RunningApp>) CallbackRegistry.getInstance().take("phone_boost://selected_media_items");
                getPresenter().cleanMemory(collection);
            }
        }

        UsageTracker.getInstance(this).record(1);
    }

    @Override
    public void onDestroy() {
        // The animators are cancelled and cleared before super so they stop updating the destroyed
        // view; each may be null if it never started.
        PhoneBoostingView boostingView = this.phoneBoostingView;
        Animator boostAnimator = boostingView.boostAnimator;
        if (boostAnimator != null) {
            boostAnimator.cancel();
            boostingView.boostAnimator = null;
        }
        BoostAnimationHelper animationHelper = boostingView.animationHelper;
        AnimatorSet animatorSet = animationHelper.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
            animationHelper.animatorSet = null;
        }
        boostingView.waveView.mCanIncreaseWaveAmplitude = false;

        super.onDestroy();
    }
}
