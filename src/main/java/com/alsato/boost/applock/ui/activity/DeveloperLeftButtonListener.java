package com.alsato.boost.applock.ui.activity;

import android.view.View;

/**
 * The back button of the app lock developer page.
 */
public class DeveloperLeftButtonListener implements View.OnClickListener {

    public final AppLockDeveloperActivity activity;

    public DeveloperLeftButtonListener(AppLockDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
