package com.alsato.boost.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alsato.boost.main.service.NotificationReminderJobIntentService;
import com.toolkit.common.AppLog;

/**
 * When the user unlocks the phone, the app checks whether a feature reminder is due.
 */
public class UserPresentMonitor {
    public static final AppLog gDebug = new AppLog("UserPresentMonitor");
    public static final int REMINDER_JOB_ID = 1302;
    @SuppressLint("StaticFieldLeak")
    public static volatile UserPresentMonitor sInstance;

    public final Context context;

    public UserPresentMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public class UserPresentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            gDebug.d("User present");
            FCJobIntentService.enqueueWork(context, NotificationReminderJobIntentService.class, REMINDER_JOB_ID,
                    new Intent(context, NotificationReminderJobIntentService.class));
        }
    }
}
