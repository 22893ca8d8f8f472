/*
 * Plays a short boost animation for one game passed in the start_game_app extra, and can switch to
 * a guarded-state panel that shows the minutes since the boost. startAnimations spins the scan
 * icon, shakes the app icon and runs a two-second progress animator whose update and end listeners
 * receive its progress. stopAnimations removes the listeners and cancels all three animations, so
 * none of them fires afterwards. onResume shows the result panel when showingResult is set, and
 * onNewIntent restarts the sequence for a new game. Every call to finish first asks AdManager to
 * show an ad.
 */
package com.alsato.boost.gameboost.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsato.boost.gameboost.model.GameApp;

import app.ads.core.AdManager;
import com.alsato.boost.common.ui.activity.BaseActivity;
import f.clean.boost.gameboost.business.task.BoostTask;
import f.clean.boost.gameboost.ui.activity.AnimEndListener;
import f.clean.boost.gameboost.ui.activity.AnimUpdateListener;
import f.clean.boost.gameboost.ui.activity.CloseClickListener;
import com.alsato.boost.common.glide.ImageLoader;
import com.welvelix.common.Logger2;
import f.framework.core.ui.mvp.presenter.PresenterView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class GameBoostAnimActivity extends BaseActivity<PresenterView> {

    public static final Logger2 log = new Logger2(GameBoostAnimActivity.class.getSimpleName());

    public ImageView scanIcon;
    public ImageView appIcon;
    public ValueAnimator progressAnimator;

    public ObjectAnimator rotateAnimator;
    public AnimatorSet animatorSet;

    public GameApp gameApp;

    public TextView minValueView;
    public TextView percentageView;
    public Handler handler = new Handler(Looper.getMainLooper());

    public View boostingView;
    public View guardedStateView;

    public BoostTask boostTask;

    /**
     * The reference time that onResume measures elapsed minutes from.
     */
    public long startTime;

    /**
     * When true, onResume shows the guarded-state panel instead of the boosting view.
     */
    public boolean showingResult = false;

    public final void startAnimations() {
        boostingView.setVisibility(View.VISIBLE);
        guardedStateView.setVisibility(View.GONE);

        // Cancelling an earlier rotation keeps a restart from onNewIntent from stacking two
        // spinners on the same icon.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        rotateAnimator = ObjectAnimator.ofFloat(scanIcon, View.ROTATION, 0f, 360f);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();

        // Shake the app icon while boosting
        animatorSet = new AnimatorSet();
        // These are keyframe offsets in pixels; each axis goes through its six values in the 500
        // ms duration set on the whole set below, and repeats forever.
        ObjectAnimator translateXAnim1 = ObjectAnimator.ofFloat(appIcon, View.TRANSLATION_X, 0F, 8F, -8F, 4F, -3F, 4F);
        translateXAnim1.setRepeatCount(-1);

        ObjectAnimator translateXAnim2 = ObjectAnimator.ofFloat(appIcon, View.TRANSLATION_Y, 0F, 8F, 4F, -6F, 5F, -4F);
        translateXAnim2.setRepeatCount(-1);

        animatorSet.playTogether(translateXAnim1, translateXAnim2);
        animatorSet.setDuration(500);
        animatorSet.start();

        // Progress runs from 0 to 1 over 2000 ms; the two listeners receive each value and the end
        // event.
        progressAnimator = ValueAnimator.ofFloat(0, 1);
        progressAnimator.addUpdateListener(new AnimUpdateListener(this));
        progressAnimator.addListener(new AnimEndListener(this));
        progressAnimator.setDuration(2000);
        progressAnimator.start();
    }

    public final void stopAnimations() {
        // Listeners are removed before cancel because cancelling an animator also delivers its end
        // callback, which would otherwise run the end-of-boost step during teardown.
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
    }

    @Override
    public void finish() {
        // Every way out, including onBackPressed and the missing-extra case in onCreate, passes
        // through here and asks for the ad first.
        AdManager.getInstance().showAd(this, "I_GameBoost", null);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        stopAnimations();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost_anim);
        gameApp = getIntent().getParcelableExtra("start_game_app");
        // Without a game there is nothing to animate, so the screen closes at once.
        if (gameApp == null) {
            finish();
            return;
        }
        findViewById(R.id.btn_close).setOnClickListener(new CloseClickListener(this));
        minValueView = findViewById(R.id.tv_min_value);
        boostingView = findViewById(R.id.v_boosting);
        guardedStateView = findViewById(R.id.v_guarded_state);
        scanIcon = findViewById(R.id.iv_scan);
        appIcon = findViewById(R.id.iv_app);
        percentageView = findViewById(R.id.tv_percentage);
        ImageLoader.with(this).load(gameApp).into(appIcon);
        startAnimations();
    }

    @Override
    public void onDestroy() {
        stopAnimations();
        // The task's listener is cleared so that a task still finishing cannot call back into the
        // destroyed activity.
        if (boostTask != null) {
            boostTask.cancel(true);
            boostTask.listener = null;
            boostTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameApp = intent.getParcelableExtra("start_game_app");
        // Only an intent that carries a game resets the result flag and restarts the animations.
        if (gameApp != null) {
            showingResult = false;
            startAnimations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showingResult) {
            boostingView.setVisibility(View.GONE);
            guardedStateView.setVisibility(View.VISIBLE);
            // Minutes elapsed since the boost, at least one
            int value = (int) ((System.currentTimeMillis() - startTime) / (60 * 1000));
            // For example, 30 seconds after the boost the division gives 0, which is shown as 1;
            // after 150 seconds it gives 2.
            if (value < 1) {
                value = 1;
            }
            minValueView.setText(String.valueOf(value));
        }
    }
}
