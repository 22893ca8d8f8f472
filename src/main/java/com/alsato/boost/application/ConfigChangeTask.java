package com.alsato.boost.application;

import android.content.Context;

import com.alsato.boost.notificationclean.NotificationCleanManager;

/**
 * In limited mode the notification cleaner is switched off.
 */
public class ConfigChangeTask implements Runnable {
    public final Context context;

    public ConfigChangeTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        NotificationCleanManager.getInstance(context).configHelper.setEnabled(false);
    }
}
