package com.alsato.boost.applock.ui.activity;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * The search button of the add apps page.
 */
public class AddAppLockSearchClickListener implements TitleBar.OnButtonClickListener {

    public final AddAppLockActivity activity;

    public AddAppLockSearchClickListener(AddAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.mTitleBar.setTitleMode(TitleBar.TitleMode.Search);
    }
}
