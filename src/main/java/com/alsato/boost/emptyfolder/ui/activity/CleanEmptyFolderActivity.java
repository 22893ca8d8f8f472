/*
 * Shows the progress and the result of cleaning empty folders. On a fresh create it either jumps
 * straight to the finished state, when the launching intent says there is nothing to clean, or
 * takes the folder list from the shared registry and passes it to the presenter's startScan.
 * showCleanedResult counts up to the cleaned number over four seconds. When the count ends,
 * showCleanedState swaps in the completion layout and animates the OK icon, and after a short
 * delay a runnable leads on to the result page. cleanResultInfo and okImageView are set in
 * showCleanedState and read by showResultAd, so the result page relies on that method having run
 * first.
 */
package com.alsato.boost.emptyfolder.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.alsato.boost.emptyfolder.ui.presenter.CleanEmptyFolderPresenter;

import f.k.a.l.z.model.NameHolder;
import f.k.a.l.z.model.StringPair;
import com.alsato.boost.common.ui.activity.MvpActivity;
import core.cleaner.main.emptyfolder.model.EmptyFolder;
import f.clean.boost.emptyfolder.ui.contract.CleanEmptyFolderContract;
import f.clean.boost.emptyfolder.ui.contract.CleanEmptyFolderView;
import core.cleaner.main.emptyfolder.ui.listener.CleanedCountUpdateListener;
import core.cleaner.main.emptyfolder.ui.listener.CleaningAnimationListener;
import core.cleaner.main.emptyfolder.ui.listener.OkIconUpdateListener;
import core.cleaner.main.emptyfolder.ui.listener.ResultPageRunnable;
import com.welvelix.common.Logger2;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.file.util.CallbackRegistry;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.List;

/**
 * View side of the empty-folder cleaning contract; getPresenter supplies the
 * CleanEmptyFolderContract that onCreate uses to start the work.
 */
@SuppressWarnings("ConstantConditions")
@BindPresenter(CleanEmptyFolderPresenter.class)
public class CleanEmptyFolderActivity extends MvpActivity<CleanEmptyFolderContract> implements CleanEmptyFolderView {
    public static final Logger2 LOG =
            new Logger2(CleanEmptyFolderActivity.class.getSimpleName());

    /**
     * Passed unchanged to showTaskResultPage together with the result text and the OK icon.
     */
    public final NameHolder eventTracker = new NameHolder("N_TR_EmptyFolder");
    public TextView cleanedCountText;
    public View resultView;
    public View completeView;
    public LottieAnimationView lottieAnimationView;
    public TextView titleText;
    /**
     * Set by showCleanedResult; the non-empty branch of showCleanedState formats it into both the
     * title and the result text, so it must be set before that branch runs.
     */
    public int cleanedCount;
    public StringPair cleanResultInfo;
    /**
     * Kept as a field so onDestroy can detach and cancel it; it stays null until showCleanedResult
     * runs.
     */
    public ValueAnimator countAnimator;
    /**
     * Becomes true when the OK icon animation starts; onBackPressed reads it.
     */
    public boolean cleanFinished = false;
    public ImageView okImageView;

    @Override
    public void showCleanedResult(final int count) {
        LOG.debug("empty folders cleaned: " + count);
        cleanedCount = count;

        resultView.setVisibility(View.VISIBLE);

        // Counts from 0 up to count, and CleanedCountUpdateListener is called on every frame. With
        // count 0 the animator still runs the full 4000 ms and ends showing "0".
        countAnimator = ValueAnimator.ofInt(0, count);
        countAnimator.setDuration(4000);
        countAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        countAnimator.addUpdateListener(new CleanedCountUpdateListener(this));
        countAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The cleaning Lottie animation may still be playing, so it is stopped before
                // showCleanedState hides its view.
                if (lottieAnimationView.isAnimating()) {
                    lottieAnimationView.cancelAnimation();
                }
                // Writes the exact total, whatever text the update listener left on the last
                // frame.
                cleanedCountText.setText(String.valueOf(count));
                // false selects the branch that formats cleanedCount, e.g. 7 into both the title
                // and the result text.
                showCleanedState(false);
            }
        });
        countAnimator.start();

        // Sent with no parameters, once per call, as the result starts showing.
        Analytics.getInstance().sendEvent("clean_empty_folder", null);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @NonNull
    @Override
    public String getTrackingName() {
        return "I_TR_EmptyFolder";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ad loading is keyed by the same name that getTrackingName returns.
        loadTaskResultInterstitialAd(getTrackingName());
        setContentView(R.layout.activity_clean_empty_folder);

        resultView = findViewById(R.id.v_result);
        cleanedCountText = (TextView) findViewById(R.id.tv_cleaned_count);
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_animation);
        titleText = (TextView) findViewById(R.id.tv_title);
        completeView = findViewById(R.id.v_complete);

        // The work starts only on a fresh create, so recreating the activity, for example on
        // rotation, does not clean a second time.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("no_need_to_clean_empty_folder", false)) {
                showCleanedState(true);
            } else {
                // The scan screen hands the found folders over through the shared registry
                List<EmptyFolder> folderList = (List<EmptyFolder>) CallbackRegistry.getInstance().take("empty_folder://empty_folders");
                CleanEmptyFolderContract presenter = getPresenter();
                presenter.startScan(folderList);
            }
        }
    }

    /**
     * Switches from the progress layout to the completion layout. true shows the fixed "all
     * cleaned" text; false formats cleanedCount. Both branches fill cleanResultInfo, which the
     * result page uses.
     */
    public final void showCleanedState(boolean noNeedToClean) {
        lottieAnimationView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the result view still takes up its space in the layout
        // while the completion view is shown.
        resultView.setVisibility(View.INVISIBLE);
        completeView.setVisibility(View.VISIBLE);

        if (noNeedToClean) {
            titleText.setText(R.string.text_msg_all_empty_folders_cleaned);

            cleanResultInfo = new StringPair(getString(R.string.title_empty_folder_cleaner), getString(R.string.text_msg_all_empty_folders_cleaned));
        } else {
            titleText.setText(getString(R.string.text_msg_empty_folders_cleaned, cleanedCount));

            cleanResultInfo = new StringPair(
                    getString(R.string.title_empty_folder_cleaner),
                    getString(R.string.text_task_result_empty_folders_cleaned, cleanedCount)
            );
        }

        // Looked up here rather than in onCreate; showResultAd also hands this view to
        // showTaskResultPage.
        okImageView = (ImageView) findViewById(R.id.iv_ok);
        okImageView.setVisibility(View.VISIBLE);

        // Runs a fraction from 0 to 1 over 500 ms, and each value goes to OkIconUpdateListener.
        ValueAnimator okAnimator = ValueAnimator.ofFloat(0, 1);
        okAnimator.addUpdateListener(new OkIconUpdateListener(this));
        okAnimator.setDuration(500);
        okAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        okAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Posts the result-page runnable 500 ms after the icon finishes, about one second
                // after showCleanedState starts.
                new Handler().postDelayed(new ResultPageRunnable(CleanEmptyFolderActivity.this), 500);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Set at the start rather than the end, so Back is already blocked during the icon
                // animation and the delay that follows.
                cleanFinished = true;
            }
        });

        okAnimator.start();
    }

    @Override
    public void playLottieAnimation() {
        // Plays frames 0 to 16 only, and CleaningAnimationListener is attached once playback has
        // begun.
        lottieAnimationView.setMinAndMaxFrame(0, 16);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new CleaningAnimationListener(this));
    }

    @Override
    public void showResultAd() {
        // cleanResultInfo and okImageView come from showCleanedState; both are still null if it
        // has not run.
        showTaskResultPage(12, R.id.main, cleanResultInfo, eventTracker, okImageView, 500);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored once the completion animation has started
        if (!cleanFinished) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
        // otherwise call showCleanedState on an activity that is being destroyed.
        if (countAnimator != null) {
            countAnimator.removeAllUpdateListeners();
            countAnimator.removeAllListeners();
            countAnimator.cancel();
            countAnimator = null;
        }

        super.onDestroy();
    }

    @Override
    public void openTaskResult() {
        // Goes to the same result page as the delayed runnable.
        showResultAd();
    }
}
