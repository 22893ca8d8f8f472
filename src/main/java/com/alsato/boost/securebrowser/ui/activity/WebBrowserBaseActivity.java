/*
 * Base for browser screens: on creation it tints the status bar by the current dark or light
 * theme. It also sets the recents-screen task entry to the secure browser title, the shortcut icon
 * and that same color.
 */
package com.alsato.boost.securebrowser.ui.activity;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.alsato.boost.common.ui.activity.FCBaseActivity;

import lib.app.core.browser.business.ThemeUtils;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class WebBrowserBaseActivity<P extends Presenter> extends FCBaseActivity<P> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int statusBarColor;
        if (ThemeUtils.isDarkTheme(this)) {
            statusBarColor = getResources().getColor(R.color.bg_browser_bar_dark);
        } else {
            statusBarColor = getResources().getColor(R.color.bg_browser);
        }
        // The color chosen above is reused in the task description below, so the recents entry
        // matches the status bar.
        getWindow().setStatusBarColor(statusBarColor);

        // 1. get the browser shortcut icon
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_safebrowser_shortcut);
        // 2. set the task description
        setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.title_secure_browser), iconBitmap, statusBarColor));
        //3. recycle bitmap
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            // The null check covers decodeResource returning null when the resource cannot be
            // decoded.
            iconBitmap.recycle();
        }
    }
}
