/*
 * Shows a boosting screen for a GameApp passed in the "start_game_app" intent extra, and closes at
 * once if the extra is missing. onCreate binds the views, loads the app into the icon and calls
 * startAnimations, which runs an endless scan rotation, an endless icon shake and a single
 * two-second progress animator with attached listeners. onNewIntent restarts the same animations
 * for a newly delivered app. When showResult is true, onResume swaps to the guarded view and shows
 * the elapsed whole minutes. onBackPressed and onDestroy detach listeners and cancel the
 * animators, and onDestroy also cancels any boost task.
 */
package com.alsato.boost.gameassistant.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvotra.core.Ads;
import com.bumptech.glide.c_2;
import com.alsato.boost.gameassistant.model.GameApp;

import com.alsato.boost.common.ui.activity.BaseMvpActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import com.welvelix.common.Logger;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import t4.k_2;

import tasks.GameBoostTask;

/**
 * Shows the boosting animation for a game that is being started.
 */
public class GameAssistantAnimActivity extends BaseMvpActivity<BasePresenter> {

    public static final Logger LOG = new Logger("GameAssistantAnimActivity");
    public ObjectAnimator rotateAnimator;
    public AnimatorSet animatorSet;
    public ValueAnimator progressAnimator;
    public TextView percentageText;
    public ImageView scanIcon;
    public ImageView appIcon;
    public TextView minutesText;
    public GameApp gameApp;
    public long startTime;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public GameBoostTask task;
    public boolean showResult = false;

    public View boostingView;
    public View guardedView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_boost_anim);
        gameApp = (GameApp) getIntent().getParcelableExtra("start_game_app");
        // Returning here leaves every view field null, so nothing after this point may run without
        // an app.
        if(gameApp == null) {
            finish();
            return;
        }

        View close = findViewById(R.id.btn_close);
        close.setOnClickListener(new com.facebook.login.d_2(this, 14));

        minutesText = findViewById(R.id.tv_min_value);

        boostingView = findViewById(R.id.v_boosting);
        guardedView = findViewById(R.id.v_guarded_state);
        scanIcon = findViewById(R.id.iv_scan);
        appIcon = findViewById(R.id.iv_app);
        percentageText = findViewById(R.id.tv_percentage);

        c_2.c(this).f(this)
                .o(gameApp)
                .D(appIcon);
        startAnimations();
    }

    public final void startAnimations() {
        boostingView.setVisibility(View.VISIBLE);
        guardedView.setVisibility(View.GONE);

        // Cancelling the previous rotation keeps a restart from onNewIntent from leaving two
        // animators rotating the same icon.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        // A full turn every 1000 ms with a linear interpolator gives a constant spin of 360
        // degrees per second, repeated without end.
        rotateAnimator = ObjectAnimator.ofFloat(scanIcon, View.ROTATION, 0, 360);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();

        animatorSet = new AnimatorSet();
        // The values are pixel offsets, so the icon jitters a few pixels around its position. The
        // set's 500 ms duration is applied to both children, so each shake cycle lasts half a
        // second and repeats forever.
        ValueAnimator animator1 = ObjectAnimator.ofFloat(appIcon, View.TRANSLATION_X, 0, 8, -8, 4, -3, 4);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator animator2 = ObjectAnimator.ofFloat(appIcon, View.TRANSLATION_Y, 0, 8, 4, -6, 5, -4);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.playTogether(animator1, animator2);
        animatorSet.setDuration(500);
        animatorSet.start();

        // Runs from 0 to 1 once over 2000 ms, feeding the update and lifecycle listeners attached
        // below.
        progressAnimator = ValueAnimator.ofFloat(0, 1);
        progressAnimator.addUpdateListener(new k_2(this, 1));
        progressAnimator.addListener(new s8.b(this));
        progressAnimator.setDuration(2000);
        progressAnimator.start();
    }

    @Override
    public final void onDestroy() {
        // Listeners are removed before cancel because cancel fires end callbacks, which would
        // otherwise run against an activity that is being torn down.
        if (rotateAnimator != null) {
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (task != null) {
            // Clearing the listener as well as cancelling means a result that arrives late cannot
            // call back into this destroyed activity.
            task.cancel(true);
            task.listener = null;
            task = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Stops the animations the same way as onDestroy but leaves the task alone; onDestroy,
        // which follows finish, cancels it.
        if (rotateAnimator != null) {
            rotateAnimator.removeAllListeners();
            rotateAnimator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the new intent has no app, gameApp becomes null and the screen stays as it is.
        // Otherwise showResult is reset, so onResume keeps showing the boosting view.
        gameApp = intent.getParcelableExtra("start_game_app");
        if (gameApp != null) {
            showResult = false;
            startAnimations();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (showResult) {
            boostingView.setVisibility(View.GONE);
            guardedView.setVisibility(View.VISIBLE);

            // Elapsed milliseconds divided by 60000 and truncated: 150000 ms gives 2, and anything
            // under a minute gives 0, which is raised to 1.
            int duration = (int) ((System.currentTimeMillis() - startTime) / (1000 * 60));
            if (duration < 1) {
                duration = 1;
            }
            minutesText.setText(String.valueOf(duration));
        }
    }

    @Override
    public final void finish() {
        // Because back press and the missing-app path both end in finish, the interstitial request
        // is made on each of those exits.
        Ads.getInstance().showInterstitialAd(this, "I_GameBoost", null);

        super.finish();
    }
}
