package com.alsato.boost.applock.ui.activity;

import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

/**
 * Settings in the title bar of the app lock's main page.
 */
public class MainSettingsClickListener implements TitleBar.OnButtonClickListener {

    public final AppLockMainActivity activity;

    public MainSettingsClickListener(AppLockMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.startActivity(new Intent(activity, AppLockSettingsActivity.class));
    }
}
