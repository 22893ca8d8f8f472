/*
 * Shows the permission-enable guide view with a tutorial text built from the app name, starts it
 * through GuideShowRunnable posted on the handler, and slides the view down out of sight when a
 * touch begins. onDestroy clears the view's running flag and stops its animation.
 */
package com.alsato.boost.notificationclean.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alsato.boost.notificationclean.ui.view.PermissionEnableGuideView;

import app.cleaner.main.notification.ui.activity.GuideHideAnimatorListener;
import app.cleaner.main.notification.ui.activity.GuideShowRunnable;
import com.alsato.boost.common.ui.activity.BaseActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Shows a guide for enabling the required permission.
 */
public class PermissionEnableGuideActivity extends BaseActivity {

    public PermissionEnableGuideView guideView;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_enable_guide);

        // The handler uses the looper of the thread running onCreate, the main thread.
        handler = new Handler();
        guideView = (PermissionEnableGuideView) findViewById(R.id.v_guide_enable_permission);
        guideView.setText(getString(R.string.desc_tutorial_open, getString(R.string.app_name_big_case)));
        // Posted, so the guide starts only after onCreate returns.
        handler.post(new GuideShowRunnable(this));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        // The running flag is cleared before the animation is stopped.
        guideView.running = false;
        guideView.stopAnimation();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each ACTION_DOWN starts a new 1-second slide by the view's current height, e.g. 600 px
        // tall gives translationY 0 to 600; the event is still passed on to the superclass.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float offset = guideView.getHeight();
            ObjectAnimator shiftBottomAnimator = ObjectAnimator.ofFloat(guideView, View.TRANSLATION_Y, 0, offset);
            shiftBottomAnimator.setDuration(1000);
            shiftBottomAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            shiftBottomAnimator.addListener(new GuideHideAnimatorListener(this));
            shiftBottomAnimator.start();
        }

        return super.dispatchTouchEvent(ev);
    }
}
