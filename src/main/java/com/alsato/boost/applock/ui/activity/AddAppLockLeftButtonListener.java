package com.alsato.boost.applock.ui.activity;

import android.view.View;

/**
 * The back button of the add apps page.
 */
public class AddAppLockLeftButtonListener implements View.OnClickListener {

    public final AddAppLockActivity activity;

    public AddAppLockLeftButtonListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
