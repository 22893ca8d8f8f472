package com.alsato.boost.applock.ui.activity;

import android.view.View;

/**
 * The back button of the app lock's main page.
 */
public class MainLeftButtonListener implements View.OnClickListener {

    public final AppLockMainActivity activity;

    public MainLeftButtonListener(AppLockMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
