package com.alsato.boost.application.module;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alsato.boost.antivirus.business.receiver.AntivirusPatternUpdateNotificationPublisher;
import com.welvelix.common.appupdate.UpdateController;

import app.antivirus.task.AppInstallListener;
import app.common.monitor.AppChangeCallback;

/**
 * The main screen's start-up: the in-app update check, the realtime scan of newly installed apps, and
 * the virus pattern update reminder, sent every 12 hours.
 */
public class MainModule extends AppModule {
    @Override
    public void init(Application application) {
        UpdateController.getInstance().init(application);
        AppChangeCallback.getInstance(application).addListener(new AppInstallListener());
        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(application, AntivirusPatternUpdateNotificationPublisher.class);
        // a pending reminder is kept, so that a restarted process doesn't push it back
        if (PendingIntent.getBroadcast(application, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) == null) {
            alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HALF_DAY,
                    AlarmManager.INTERVAL_HALF_DAY, PendingIntent.getBroadcast(application, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
    }
}
