package com.toolkit.common.tracker;

import android.content.Context;

/**
 * Sends the "app_first_open" event once per install.
 */
public class FirstOpenEventTask implements Runnable {
    public final EasyTracker easyTracker;

    public FirstOpenEventTask(EasyTracker easyTracker) {
        this.easyTracker = easyTracker;
    }

    @Override
    public void run() {
        if (easyTracker.context.getSharedPreferences("th_easytracker", Context.MODE_PRIVATE).getBoolean("has_send_first_open_event", false)) {
            return;
        }
        easyTracker.sendEvent("app_first_open", null);
        easyTracker.context.getSharedPreferences("th_easytracker", Context.MODE_PRIVATE).edit().putBoolean("has_send_first_open_event", true).apply();
    }
}
