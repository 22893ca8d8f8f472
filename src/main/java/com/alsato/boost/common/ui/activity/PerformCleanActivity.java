/*
 * Shows a task's result page in a fragment after a clean completes, with an interstitial ad around
 * it. A subclass preloads an ad with loadTaskResultInterstitialAd and may show it through
 * showInterstitialAdBeforeTaskResultPage. When the activity resumes after that ad, onPostResume
 * sees the showing flag and calls openTaskResult. showTaskResultPage adds the TaskResultFragment
 * at once or posts it through a main-thread Handler. onTaskResultExit, also reached through Back,
 * finishes the activity, first showing a loaded ad that has not shown yet. The Handler callbacks
 * and the fragment are released in onDestroy.
 */
package com.alsato.boost.common.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentTransaction;

import com.alsato.boost.common.taskresult.TaskResultFragment;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import com.welvelix.common.CrashReporter;
import com.welvelix.common.Logger;
import app.ads.core.AdManager;
import lib.core.common.ad.presenter.InterstitialAdPresenter;
import lib.core.common.ad.presenter.listener.AdListener;
import app.remoteconfig.condition.RemoteConfig;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import f.k.a.l.z.model.NameHolder;
import f.k.a.l.z.model.StringPair;

/**
 * <h3 class="zh-CN">包含清理任务逻辑的 Activity 基类。
 *
 * <p class="zh-CN">
 * 核心功能是在任务完成后，展示任务结果页面。
 * 可以先在清理完成后展示插页广告。
 * 可以在任务完成后延时一段时间再展示任务结果页面。
 * 可以在任务结果页面关闭时关闭本 Activity。
 *
 * @param <P> Type parameter of {@link BasePresenter}
 */
public abstract class PerformCleanActivity<P extends Presenter> extends FCBaseActivity<P> implements TaskResultFragment.OnTaskResultExitListener{

    private static final Logger gDebug = Logger.createLogger(PerformCleanActivity.class);

    /**
     * Set when an ad shows and cleared by checkAndResetIsShowingTaskResultInterstitialAd; it tells
     * onPostResume that this resume follows the ad.
     */
    private boolean mIsShowingTaskResultInterstitialAd = false;
    /**
     * Only ever set to true, so once an ad has shown, onTaskResultExit finishes without showing
     * another.
     */
    private boolean mHasShownTaskResultInterstitialAd = false;
    private TaskResultFragment mTaskResultFragment;
    private InterstitialAdPresenter mInterstitialAdPresenter;
    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bound to the main looper, so delayed result pages and the preparing-ad step run on the
        // UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        // Removing the fragment and dropping every pending callback keeps delayed work from
        // touching the activity after it is destroyed.
        removeTaskResult();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 预加在展示任务完成之后的插页广告。
     *
     * @param adType Ad type.
     */
    public void loadTaskResultInterstitialAd(String adType) {
        // A loaded ad that has not shown yet is kept as is, and the method returns. A loaded ad
        // that has already shown is destroyed first. In every other case a new presenter is
        // created.
        if (mInterstitialAdPresenter != null && mInterstitialAdPresenter.isLoaded()) {
            if (!mInterstitialAdPresenter.isAdShown) {
                gDebug.debug("Already loaded and not shown.");
                return;
            } else {
                mInterstitialAdPresenter.destroy(this);
                mInterstitialAdPresenter = null;
            }
        }
        // Returns null when this ad type is not enabled. Nothing is then loaded, and later show
        // attempts return false.
        mInterstitialAdPresenter = AdManager.getInstance().createInterstitialAdPresenter(this, adType);

        if (mInterstitialAdPresenter == null) {
            gDebug.debug("Failed to create AdPresenter. Possibly the ad presenter is not enabled. AdPresenter: " + adType);
            return;
        }

        // If the ad fails to show, the result page opens straight away instead of waiting for a
        // resume.
        mInterstitialAdPresenter.adListener = new AdListener() {
            @Override
            public void onAdLoaded(String adType) {
                gDebug.debug("onAdLoaded. AdType: " + adType);
            }

            @Override
            public void onAdClosed() {
                mInterstitialAdPresenter.destroy(PerformCleanActivity.this);
            }

            @Override
            public void onAdFailedToShow(String message) {
                gDebug.error("==> onAdFailedToShow, msg: " + message, null);
                openTaskResult();
            }
        };

        mInterstitialAdPresenter.load(this);
    }

    private boolean showTaskResultInterstitialAd() {
        boolean showResult = false;

        if (mInterstitialAdPresenter != null){
            if (mInterstitialAdPresenter.isLoaded()) {
                // The show result's mIsAdShowing reports whether the ad actually appeared. Only
                // then are both flags set.
                showResult = mInterstitialAdPresenter.show(this).mIsAdShowing;
            }
        }

        if (showResult) {
            mIsShowingTaskResultInterstitialAd = true;
            mHasShownTaskResultInterstitialAd = true;
        }

        return showResult;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // The first resume after an ad shows consumes the flag and opens the result page; later
        // resumes do nothing here.
        if (checkAndResetIsShowingTaskResultInterstitialAd()) {
            openTaskResult();
        }
    }

    @Override
    public void onBackPressed() {
        // While a result page is attached, Back goes through onTaskResultExit and is ignored while
        // that page animates.
        if (mTaskResultFragment == null) {
            super.onBackPressed();
        } else if (!mTaskResultFragment.isAnimating()) {
            onTaskResultExit();
        }
    }

    /**
     * 任务结果页面退出时调用。
     * 此时将要关闭本 Activity，可以在关闭 Activity 前展示插页广告。
     *
     */
    @Override
    public void onTaskResultExit() {
        // With an ad already shown, no presenter, or an ad not loaded, the activity finishes at
        // once.
        if (mHasShownTaskResultInterstitialAd || mInterstitialAdPresenter == null) {
            finish();
            return;
        }

        if (!mInterstitialAdPresenter.isLoaded()) {
            finish();
            return;
        }

        // When this remote flag is on, a progress dialog that touches outside cannot dismiss shows
        // for 1000 ms before the ad. The delayed step runs only if the activity is not finishing
        // and the dialog is still attached; otherwise the callback does nothing.
        if (RemoteConfig.getInstance().getBoolean("app", "shouldShowPreparingAdForTaskResult", false)) {
            final Context applicationContext = getApplicationContext();

            ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.message = applicationContext.getString(R.string.msg_preparing_ad);
            parameter.canceledOnTouchOutside = false;
            parameter.id = "preparingAd";
            final ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
            dialogFragment.setArguments(ProgressDialogFragment.buildArgs(parameter));
            dialogFragment.setProgressDialogListener(null);
            dialogFragment.showSafely(this, "ProgressDialogFragment");

            mHandler.postDelayed(() -> {
                if (!isFinishing() && dialogFragment.isAdded() && dialogFragment.getFragmentManager() != null) {
                    dialogFragment.dismissSafely(PerformCleanActivity.this);
                    showTaskResultInterstitialAd();
                    finish();
                }
            }, 1000);

        } else {
            // Without the dialog, the ad is shown and the activity finishes in the same call,
            // whether or not the ad appeared.
            showTaskResultInterstitialAd();
            finish();
        }
    }

    /**
     * 是否在展示任务结果页面之前展示一个插页广告。
     *
     * @return true if has interstitial ad and will show
     */
    public boolean showInterstitialAdBeforeTaskResultPage() {
        // The remote flag defaults to true. The method returns false when the flag is off or when
        // no ad appears.
        if (RemoteConfig.getInstance().getBoolean("app", "showInterstitialAdBeforeTaskResult", true)) {
            return showTaskResultInterstitialAd();
        } else {
            gDebug.debug("Should not show interstitial ad before task result page");
            return false;
        }
    }

    /**
     * 检查是否正在展示任务结果的插页广告，如果是则复位标记并返回 true。
     *
     * @return true if the task result interstitial ad was showing
     */
    public boolean checkAndResetIsShowingTaskResultInterstitialAd() {
        // Read-and-clear, so each shown ad leads to at most one openTaskResult from onPostResume.
        if (mIsShowingTaskResultInterstitialAd) {
            mIsShowingTaskResultInterstitialAd = false;
            return true;
        }

        return false;
    }

    public abstract void openTaskResult();

    /**
     * 无延时打开当前任务的任务结果页面
     *
     * @param clearTaskType task type in {@link TaskResultFragment}
     * @param containerResId container view id
     * @param resultInfo result info
     * @param adInfo ad info
     * @param ivClean clean image view
     */
    public void openTaskResult(int clearTaskType, @IdRes int containerResId, StringPair resultInfo, NameHolder adInfo, ImageView ivClean) {
         // A delay of 0 makes showTaskResultPage add the fragment synchronously.
         showTaskResultPage(clearTaskType, containerResId, resultInfo, adInfo, ivClean, 0);
    }

    /**
     * 可选地延时打开当前任务的任务结果页面。
     *
     * @param clearTaskType task type in {@link TaskResultFragment}
     * @param containerResId container view id
     * @param resultInfo result info
     * @param adInfo ad info
     * @param ivClean clean image view
     * @param delayMs 延时时间
     */
    public void showTaskResultPage(int clearTaskType, @IdRes int containerResId, StringPair resultInfo, NameHolder adInfo, ImageView ivClean, int delayMs) {
        // A delay of 0 or less adds the fragment in this call. For example, 500 posts
        // openTaskResultWithDelay half a second later, and that method skips the work if the
        // activity is finishing by then.
        if (delayMs <= 0) {
            mTaskResultFragment = TaskResultFragment.newTaskResultFragment(clearTaskType, resultInfo, adInfo, ivClean);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            try {
                // commitAllowingStateLoss lets the add go through even after state is saved. A
                // failure is logged and reported, not thrown.
                ft.add(containerResId, mTaskResultFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                gDebug.error(null, e);
                CrashReporter.getInstance().recordException(e);
            }
        } else {
            mHandler.postDelayed(() -> openTaskResultWithDelay(clearTaskType, resultInfo, adInfo, ivClean, containerResId), delayMs);
        }
    }

    /**
     * 删除任务结果所在的 Fragment。
     */
    public void removeTaskResult() {
        // Clearing the field returns Back to its default handling.
        if (mTaskResultFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mTaskResultFragment).commitAllowingStateLoss();
            mTaskResultFragment = null;
        }
    }

    public void openTaskResultWithDelay(int clearTaskType, StringPair resultInfo, NameHolder adInfo, ImageView ivClean, int containerResId) {
        // Covers delayed posts that arrive after finish was called.
        if (isFinishing()) return;

        mTaskResultFragment = TaskResultFragment.newTaskResultFragment(
                clearTaskType, resultInfo, adInfo, ivClean
        );

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        try {
            ft.add(containerResId, mTaskResultFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            gDebug.error(null, e);
            CrashReporter.getInstance().recordException(e);
        }
    }
}
