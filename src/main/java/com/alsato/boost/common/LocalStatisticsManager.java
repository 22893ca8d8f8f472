package com.alsato.boost.common;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cleaner.core.notificationclean.model.event.JunkNotificationCleanedEvent;

/**
 * Counts on the device what the app has done for the user: the junk notifications it cleaned.
 */
public class LocalStatisticsManager {
    public static volatile LocalStatisticsManager sInstance;
    public static final PreferenceStore store = new PreferenceStore("local_statistics");

    public final Context context;

    public LocalStatisticsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getCleanedNotificationCount() {
        return store.getInt(context, "cleaned_notification_count", 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJunkNotificationCleaned(JunkNotificationCleanedEvent event) {
        store.setInt(context, "cleaned_notification_count", getCleanedNotificationCount() + 1);
    }
}
