package com.alsato.boost.notificationclean;

import android.annotation.SuppressLint;
import android.content.Context;

import app.cleaner.core.notificationclean.business.NotificationCacheManager;

/**
 * The notification cleaner as the application sees it: its settings live in {@link #configHelper}.
 */
public class NotificationCleanManager {
    @SuppressLint("StaticFieldLeak")
    private static volatile NotificationCleanManager sInstance;

    public final NotificationCacheManager configHelper;

    private NotificationCleanManager(Context context) {
        configHelper = NotificationCacheManager.getInstance(context.getApplicationContext());
    }

    public static NotificationCleanManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (NotificationCleanManager.class) {
                if (sInstance == null) {
                    sInstance = new NotificationCleanManager(context);
                }
            }
        }
        return sInstance;
    }
}
