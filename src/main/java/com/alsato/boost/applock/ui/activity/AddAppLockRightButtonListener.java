package com.alsato.boost.applock.ui.activity;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Leaves the search of the add apps page.
 */
public class AddAppLockRightButtonListener implements View.OnClickListener {

    public final AddAppLockActivity activity;

    public AddAppLockRightButtonListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mTitleBar.setTitleMode(TitleBar.TitleMode.View);
    }
}
