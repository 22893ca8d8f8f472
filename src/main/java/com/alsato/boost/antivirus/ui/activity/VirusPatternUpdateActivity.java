/*
 * Screen that runs a virus pattern update through its presenter and animates the outcome. onCreate
 * binds the views, makes a main-thread Handler and asks the presenter to start, while showUpdating
 * records startTime and loops the scan animation. The result arrives through one of three view
 * methods. finishUpdateAfterDelay leads to the no-update-needed state after at least 2 seconds of
 * the updating state, showUpdateSuccess runs a 4-second percent counter before the completion
 * state, and showUpdateFailed offers a retry that starts the update again. Every finish() first
 * asks AdsManager for an interstitial.
 */
package com.alsato.boost.antivirus.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvotra.core.AdsManager;
import com.airbnb.lottie.LottieAnimationView;
import com.alsato.boost.antivirus.ui.presenter.VirusPatternUpdatePresenter;
import com.welvelix.common.ui.view.TitleBar;

import app.cleaner.core.common.AppPrefs;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import com.welvelix.common.ui.mvp.view.RequiresPresenter;

import utils.DimenUtils;
import utils.StatusBarUtils;

import baseactivity.BaseScreenActivity;

import contract.IVirusPatternUpdatePresenter;
import contract.IVirusPatternUpdateView;

/**
 * A page that shows update virus pattern
 */
@RequiresPresenter(VirusPatternUpdatePresenter.class)
public class VirusPatternUpdateActivity extends BaseScreenActivity<IVirusPatternUpdatePresenter>
        implements IVirusPatternUpdateView {

    public LottieAnimationView lottieView;
    public ImageView okImage;
    public TextView statusText;
    public TextView detailsText;
    public Button actionButton;
    public ImageView failedImage;
    public View textArea;
    /**
     * Carries the delayed showNoNeedUpdate post and is cleared in onDestroy.
     */
    public Handler mainHandler;
    /**
     * Set by showUpdating; finishUpdateAfterDelay measures elapsed time from it, and while it is
     * still 0 the elapsed time is huge, so the result shows at once.
     */
    public long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_virus_pattern_update);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitleText(TitleBar.TitleMode.View, getString(R.string.title_virus_definitions_update));
        titleBar.titleBackgroundColor = ContextCompat.getColor(this, R.color.transparent);
        configure.setLeftButton(view -> finish());
        configure.build();

        lottieView = findViewById(R.id.lottie_animation);
        okImage = findViewById(R.id.iv_ok);
        statusText = findViewById(R.id.tv_status);
        detailsText = findViewById(R.id.tv_details);
        actionButton = findViewById(R.id.btn_action);
        failedImage = findViewById(R.id.iv_image_failed);
        textArea = findViewById(R.id.v_text_area);

        // Created before startUpdate so a view callback arriving during that call can already post
        // to it.
        mainHandler = new Handler(Looper.getMainLooper());

        getPresenter().startUpdate();
    }

    @Override
    public void onDestroy() {
        // Drops any pending showNoNeedUpdate so it cannot touch the views of a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * Plays the no-update animation once, where a repeat count of 0 replaces the loop set by
     * showUpdating. It shows the saved "pattern_version_name" (default "0"), then over one second
     * slides the text area and button up 30 dp while the text area fades in from alpha 0.
     */
    public void showNoNeedUpdate() {
        lottieView.setRepeatCount(0);
        lottieView.setVisibility(View.VISIBLE);
        statusText.setText(R.string.text_no_need_update_pattern);

        detailsText.setText(Html.fromHtml(getString(R.string.text_pattern_version,
                AppPrefs.configProxy.getString(this, "pattern_version_name", "0"))));

        lottieView.setAnimation(R.raw.lottie_virus_pattern_no_need_update);
        lottieView.playAnimation();

        actionButton.setText(R.string.ok);
        actionButton.setOnClickListener(view -> finish());
        actionButton.setVisibility(View.VISIBLE);

        ObjectAnimator animationTextArea = ObjectAnimator.ofFloat(textArea, View.TRANSLATION_Y, 0, -DimenUtils.dpToPxWithContext(this, 30));
        animationTextArea.setDuration(1000);
        animationTextArea.setInterpolator(new LinearInterpolator());
        animationTextArea.start();

        ObjectAnimator animationButton = ObjectAnimator.ofFloat(actionButton, View.TRANSLATION_Y, 0, -DimenUtils.dpToPxWithContext(this, 30));
        animationButton.setDuration(1000);
        animationButton.setInterpolator(new LinearInterpolator());
        animationButton.start();

        ValueAnimator textAreaAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        textAreaAlphaAnimator.addUpdateListener(animation -> textArea.setAlpha((float) animation.getAnimatedValue()));
        textAreaAlphaAnimator.setDuration(1000);
        textAreaAlphaAnimator.setInterpolator(new LinearInterpolator());
        textAreaAlphaAnimator.start();
    }

    @Override
    public void finishUpdateAfterDelay() {
        StatusBarUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
        // Wait at least 2 seconds if the update finished too quick
        long delta = System.currentTimeMillis() - startTime;
        // Example: finishing 600 ms after showUpdating posts showNoNeedUpdate 1400 ms later, and
        // at 2000 ms or more it runs at once.
        if (delta >= 2000) {
            showNoNeedUpdate();
            return;
        }

        mainHandler.postDelayed(this::showNoNeedUpdate, 2000L - delta);
    }

    @Override
    public void showUpdateSuccess() {
        StatusBarUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
        // The button gets its OK action now but keeps its current visibility until the end of the
        // counter makes it visible.
        actionButton.setText(R.string.ok);
        actionButton.setOnClickListener(view -> finish());
        detailsText.setText(R.string.text_update_virus_definitions);

        // The counter runs 0 to 100 over 4 s with ease-in-out timing and draws each int as text
        // such as "57%"; the completion state is built only in onAnimationEnd.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.addUpdateListener(animation -> statusText.setText(animation.getAnimatedValue() + "%"));
        progressAnimator.setDuration(4000);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The looping scan animation is stopped before its view is hidden.
                lottieView.cancelAnimation();
                lottieView.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                statusText.setText(R.string.text_update_complete);

                detailsText.setText(Html.fromHtml(getString(R.string.text_pattern_version,
                        AppPrefs.configProxy.getString(VirusPatternUpdateActivity.this, "pattern_version_name", "0"))));

                // ok image alpha animation
                ValueAnimator imageAnimator = ValueAnimator.ofFloat(0f, 1f);
                imageAnimator.addUpdateListener(valueAnimator -> okImage.setAlpha((float) valueAnimator.getAnimatedValue()));
                imageAnimator.setDuration(700);
                imageAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                okImage.setVisibility(View.VISIBLE);
                imageAnimator.start();

                // scroll animation
                ObjectAnimator animationTextArea = ObjectAnimator.ofFloat(textArea, View.TRANSLATION_Y, 0, -DimenUtils.dpToPx(30));
                animationTextArea.setDuration(1000);
                animationTextArea.setInterpolator(new LinearInterpolator());
                animationTextArea.start();

                // Button scroll animation
                ObjectAnimator animationButton = ObjectAnimator.ofFloat(actionButton, View.TRANSLATION_Y,
                        DimenUtils.dpToPx(30), -DimenUtils.dpToPx(50));
                // The button moves from 30 dp below to 50 dp above its laid-out spot, 80 dp in
                // all, while the text area moves from 0 to 30 dp up.
                animationButton.setDuration(1000);
                animationButton.setInterpolator(new LinearInterpolator());
                animationButton.start();

                // text area fade in
                ValueAnimator textAreaAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
                textAreaAlphaAnimator.addUpdateListener(valueAnimator -> textArea.setAlpha((float) valueAnimator.getAnimatedValue()));
                textAreaAlphaAnimator.setDuration(1000);
                textAreaAlphaAnimator.setInterpolator(new LinearInterpolator());
                textAreaAlphaAnimator.start();
            }
        });
        progressAnimator.start();
    }

    @Override
    public void showUpdateFailed() {
        // Failure switches the status bar to the failure color and replaces the animation with the
        // failed image; retry calls startUpdate again on the same presenter.
        StatusBarUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.status_bar_color_virus_pattern_update_fail));
        failedImage.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.GONE);
        statusText.setText(R.string.text_pattern_update_failed_title);
        detailsText.setText(R.string.text_pattern_update_failed_details);

        actionButton.setText(R.string.retry);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(view -> getPresenter().startUpdate());
    }

    @Override
    public void showUpdating() {
        StatusBarUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
        // Each call resets startTime, so the 2-second minimum in finishUpdateAfterDelay counts
        // from the latest call.
        startTime = System.currentTimeMillis();

        // ui
        failedImage.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        lottieView.setVisibility(View.VISIBLE);
        statusText.setText(R.string.updating);
        // Failed image, button and details are hidden or emptied so nothing from an earlier failed
        // attempt stays on screen.
        detailsText.setText(null);

        // start logo animation
        lottieView.setAnimation(R.raw.lottie_virus_pattern_scan);
        // -1 is the infinite repeat count, so the scan animation loops until another state
        // replaces or cancels it.
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();
    }

    @Override
    public void clearUpdateState() {
        // do nothing
    }

    @Override
    public void finish() {
        // Title-bar back and each OK button call finish, so all of these exits pass through the
        // interstitial request for placement "I_VirusPatternUpdate" before the activity closes.
        AdsManager.getInstance().showInterstitialAd(this, "I_VirusPatternUpdate", null);
        super.finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
