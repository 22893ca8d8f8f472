/*
 * Runs the junk-cleaning screen and its two-phase progress animation, then shows the result. The
 * presenter's cleanJunk starts the work, and onCleanJunkStart plays progress 0→80 with the
 * initial→middle theme colors over 5 s. When the presenter calls onJunkCleaned, the cleaned size
 * is stored, and playCompleteAnimation plays 80→100 with the middle→final colors over 2 s if
 * shouldAnimateFinish is already set. That animation ends in showCleanResult, which records the
 * clean time, sets the title text, and fades in the OK view before the result page opens. The
 * helper listeners all receive this activity and work on its public fields.
 */
package com.alsato.boost.mireria.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alsato.boost.common.ui.view.ColorfulBgView;
import com.alsato.boost.mireria.ui.presenter.CleanJunkPresenter;
import com.alsato.boost.mireria.ui.view.JunkCleaningView;

import app.tools.core.common.MainTheme;
import f.k.a.l.z.model.NameHolder;
import f.k.a.l.z.model.StringPair;
import com.alsato.boost.common.ui.activity.MvpActivity;
import shared.boost.app.junk.LastCheckTimeStore;
import shared.boost.app.junk.model.CleanJunkParams;
import shared.boost.app.junk.ui.contract.CleanJunkView;
import shared.boost.app.junk.ui.contract.JunkCleanPresenter;
import shared.boost.app.junk.ui.listener.CleanAnimatorEndListener;
import shared.boost.app.junk.ui.listener.CleanColorUpdateListener;
import shared.boost.app.junk.ui.listener.CleanProgressUpdateListener;
import shared.boost.app.junk.ui.listener.CompleteColorUpdateListener;
import shared.boost.app.junk.ui.listener.CompleteProgressUpdateListener;
import shared.boost.app.junk.ui.listener.DelayedResultRunnable;
import shared.boost.app.junk.ui.listener.OkViewFadeUpdateListener;
import shared.boost.app.junk.ui.view.CleaningAnimationController;
import shared.boost.app.junk.ui.view.CleaningStartRunnable;
import app.cleaner.core.main.reminder.UsageTracker;
import com.welvelix.common.Logger2;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.file.util.CallbackRegistry;
import app.file.util.FormatUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@BindPresenter(CleanJunkPresenter.class)
public class CleanJunkActivity extends MvpActivity<JunkCleanPresenter> implements CleanJunkView {
    public static final Logger2 LOG = new Logger2(CleanJunkActivity.class.getSimpleName());

    /**
     * Opens straight to the "phone is optimized" result, with no presenter work and no transition
     * animation.
     */
    public static void startWithoutCleaning(Activity activity) {
        Intent intent = new Intent(activity, CleanJunkActivity.class);
        intent.putExtra("no_need_to_clean_junk", true);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Without cache figures, both cache sizes default to 0.
     */
    public static void startWithSelectedItems(Activity activity, CleanJunkParams cleanJunkParams) {
        startWithSelectedItemsAndSizes(activity, cleanJunkParams, 0, 0);
    }

    public static void startWithSelectedItemsAndSizes(Activity activity, CleanJunkParams cleanJunkParams, long cacheSizeToClean, long cacheCleanedSize) {
        Intent intent = new Intent(activity, CleanJunkActivity.class);
        // The params object goes through the process-wide CallbackRegistry instead of the intent,
        // so it never has to be parcelable. onCreate takes it back under the same key.
        CallbackRegistry.getInstance().entries.put("junk_clean://selected_junk_items", cleanJunkParams);
        intent.putExtra("app_cache_to_clean", cacheSizeToClean);
        intent.putExtra("app_cache_cleaned", cacheCleanedSize);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Set once the presenter reports completion. Together with cleanedSize, it keeps the result
     * until the finish phase runs.
     */
    public boolean junkCleaned = false;
    /**
     * Gates whether onJunkCleaned starts the 80→100 phase at once. This class never sets it to
     * true itself.
     */
    public boolean shouldAnimateFinish = false;
    /**
     * Each phase keeps its own set, so a restarted phase or onDestroy can cancel it.
     */
    public AnimatorSet cleanAnimatorSet;
    public AnimatorSet finishAnimatorSet;
    public final NameHolder tracer = new NameHolder("N_TR_MireRia");
    public JunkCleaningView junkCleaningView;
    public ColorfulBgView colorfulBgView;
    public TextView sizeTextView;
    public TextView sizeUnitTextView;
    public TextView titleTextView;
    public ImageView okView;
    /**
     * The title and summary passed to the result page. showCleanResult sets it, so openTaskResult
     * depends on that having run first.
     */
    public StringPair resultItem;
    public long cleanedSize = 0;
    /**
     * Set when the OK fade begins. From then on the back key is ignored.
     */
    public boolean finishAnimationStarted = false;

    @Override
    public void onCleanJunkStart() {
        // Posted so the cleaning view starts its animation after it has been laid out.
        junkCleaningView.post(new CleaningStartRunnable(junkCleaningView));

        // The first phase covers only 0–80 percent. The rest is left for playCompleteAnimation,
        // whatever the length of the real work.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(0, 80);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new CleanProgressUpdateListener(this));

        MainTheme.ThemeColors themeColors = MainTheme.get(this).initialColors;
        MainTheme.ThemeColors endThemeColors = MainTheme.get(this).middleColors;
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), themeColors.primaryColor, endThemeColors.primaryColor);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.addUpdateListener(new CleanColorUpdateListener(this));

        // Listeners are removed before cancel because cancel also fires onAnimationEnd. Without
        // this, the old end listener would run for a set that is being replaced.
        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.removeAllListeners();
            cleanAnimatorSet.cancel();
        }

        cleanAnimatorSet = new AnimatorSet();
        cleanAnimatorSet.playTogether(progressAnimator, colorAnimator);
        // Duration is set on the set, so both child animators share the 5000 ms.
        cleanAnimatorSet.setDuration(5000);
        cleanAnimatorSet.addListener(new CleanAnimatorEndListener(this));
        cleanAnimatorSet.start();
    }

    @Override
    public void onJunkCleaned(long cleanedSize) {
        // The size is stored even when the finish phase is not started here, so a later
        // showCleanResult(false) can display it.
        junkCleaned = true;
        LOG.debug("junk cleaned: " + cleanedSize);

        this.cleanedSize = cleanedSize;

        if (shouldAnimateFinish) {
            playCompleteAnimation();
        }
        // The event is sent on every completion, whether or not the finish animation starts here.
        Analytics.getInstance().sendEvent("clean_junk", null);
    }

    @Override
    public void openTaskResult() {
        // Opens the result page using resultItem and okView as set by showCleanResult.
        showTaskResultPage(1, R.id.main, resultItem, tracer, okView, 500);
    }

    /**
     * Called with true for the no-clean entry and with false after the finish animation. In both
     * cases it stops the cleaning view's animations before hiding it.
     */
    public final void showCleanResult(boolean isPhoneOptimized) {
        // stop the cleaning animation
        JunkCleaningView cleaningView = junkCleaningView;
        cleaningView.junkItemsAnimation.isAnimating = false;
        CleaningAnimationController animationController = cleaningView.animationController;
        AnimatorSet animatorSet = animationController.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
            animationController.animatorSet = null;
        }
        junkCleaningView.setVisibility(View.GONE);
        sizeTextView.setVisibility(View.GONE);
        sizeUnitTextView.setVisibility(View.GONE);

        // The time is saved on both paths. PrepareScanJunkActivity reads it to enforce the minimum
        // interval between scans.
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = LastCheckTimeStore.configProxy.edit(this);
        if (editor != null) {
            editor.putLong("last_clean_junk_time", now);
            editor.apply();
        }

        // The optimized path also resets the status bar and background to th_primary, because no
        // color animation ran on this path.
        if (isPhoneOptimized) {
            titleTextView.setText(R.string.text_phone_is_optimized);
            int color = ContextCompat.getColor(this, R.color.th_primary);
            setStatusBarColor2(color);
            colorfulBgView.setColors(color, color);
            resultItem = new StringPair(getString(R.string.title_junk_clean), getString(R.string.text_phone_is_optimized));
        } else {
            // A size of 0 or less shows the optimized text instead of "0 B cleaned". For example,
            // cleanedSize 0 takes the else branch.
            if (cleanedSize > 0) {
                String sizeString = getString(R.string.text_junk_cleaned_size, FormatUtils.formatSize(cleanedSize));
                titleTextView.setText(sizeString);
                resultItem = new StringPair(getString(R.string.title_junk_clean), sizeString);
            } else {
                titleTextView.setText(R.string.text_phone_is_optimized);
                resultItem = new StringPair(getString(R.string.title_junk_clean), getString(R.string.text_phone_is_optimized));
            }
        }

        // okView is looked up here rather than in onCreate, and openTaskResult reads the stored
        // reference.
        okView = findViewById(R.id.iv_ok);
        okView.setVisibility(View.VISIBLE);

        ValueAnimator okAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        okAnimator.addUpdateListener(new OkViewFadeUpdateListener(this));
        okAnimator.setDuration(500);
        okAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The start flag blocks back presses during the fade and the 500 ms delay that follows it.
        okAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                finishAnimationStarted = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A new Handler binds to the looper of the thread running this callback, so the
                // runnable fires 500 ms after the fade ends.
                new Handler().postDelayed(new DelayedResultRunnable(CleanJunkActivity.this), 500);
            }
        });
        okAnimator.start();
    }

    // 80 => 100
    public final void playCompleteAnimation() {
        // Continues the progress bar from the 80 where the first phase stopped.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(80, 100);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new CompleteProgressUpdateListener(this));

        MainTheme.ThemeColors colors1 = MainTheme.get(this).middleColors;
        MainTheme.ThemeColors colors2 = MainTheme.get(this).finalColors;
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colors1.primaryColor, colors2.primaryColor);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.addUpdateListener(new CompleteColorUpdateListener(this));

        // As in onCleanJunkStart, listeners are dropped first so that cancelling an older set does
        // not call showCleanResult.
        if (finishAnimatorSet != null) {
            finishAnimatorSet.removeAllListeners();
            finishAnimatorSet.cancel();
        }

        finishAnimatorSet = new AnimatorSet();
        finishAnimatorSet.playTogether(progressAnimator, colorAnimator);
        finishAnimatorSet.setDuration(2000);
        finishAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The result is always the cleaned-size branch here. Only startWithoutCleaning
                // leads to the optimized-only path.
                showCleanResult(false);
            }
        });
        finishAnimatorSet.start();
    }

    public final void setStatusBarColor2(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Override
    public void onBackPressed() {
        // Before the OK fade starts, back behaves normally and can leave during cleaning.
        if (!finishAnimationStarted) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad load starts before the layout is set, so the ad has the whole cleaning time to
        // load.
        loadTaskResultInterstitialAd(getInterstitialAdId());
        setContentView(R.layout.activity_clean_junk);
        colorfulBgView = findViewById(R.id.bg_colorful);

        // These are the same initial colors the first phase animates from, so there is no jump in
        // color when cleaning starts.
        MainTheme.ThemeColors colors = MainTheme.get(this).initialColors;
        setStatusBarColor2(colors.primaryColor);
        colorfulBgView.setColors(colors.primaryColor, colors.primaryColor);

        junkCleaningView = findViewById(R.id.junk_cleaning);
        sizeTextView = findViewById(R.id.tv_size);
        sizeUnitTextView = findViewById(R.id.tv_size_unit);
        titleTextView = (TextView) findViewById(R.id.tv_title);

        // The check runs only on the first creation, so a recreated activity neither cleans again
        // nor re-reads the registry.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("no_need_to_clean_junk", false)) {
                showCleanResult(true);
            } else {
                // 数据由前一个页面传递过来
                CleanJunkParams cleanJunkParams = (CleanJunkParams) CallbackRegistry.getInstance().take("junk_clean://selected_junk_items");

                // cache size to clean
                long cacheSizeToClean = getIntent().getLongExtra("app_cache_to_clean", 0);
                long cachedCleanedSize = getIntent().getLongExtra("app_cache_cleaned", 0);
                // Both cache sizes default to 0 when the extras are absent, for example when the
                // activity was started via startWithSelectedItems.
                getPresenter().cleanJunk(cleanJunkParams, cacheSizeToClean, cachedCleanedSize);
            }
        }
        UsageTracker.getInstance(this).update(0);
    }

    @Override
    public void onDestroy() {
        // Every animation is stopped here so that callbacks do not touch views of a destroyed
        // activity. The end listeners are removed before cancelling, because cancel fires
        // onAnimationEnd.
        JunkCleaningView cleaningView = junkCleaningView;
        if (cleaningView != null) {
            cleaningView.junkItemsAnimation.isAnimating = false;
            CleaningAnimationController animationController = cleaningView.animationController;
            AnimatorSet animatorSet = animationController.animatorSet;
            if (animatorSet != null) {
                animatorSet.cancel();
                animationController.animatorSet = null;
            }
        }

        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.removeAllListeners();
            cleanAnimatorSet.cancel();
            cleanAnimatorSet = null;
        }

        if (finishAnimatorSet != null) {
            finishAnimatorSet.removeAllListeners();
            finishAnimatorSet.cancel();
            finishAnimatorSet = null;
        }

        super.onDestroy();
    }

    @Nullable
    @Override
    public String getInterstitialAdId() {
        return "I_TR_MireRia";
    }

    @Override
    public Context getContext() {
        return this;
    }
}
