package com.alsato.boost.toolbar.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.file.util.ServiceBase;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The resident service of the ongoing toolbar notification; ServiceStarter binds it to start
 * other services in the foreground.
 */
public class ToolbarService extends ServiceBase {
    public static final int NOTIFICATION_ID = 180330;
    public static final String CHANNEL_ID = "toolbar";

    public final LocalBinder binder = new LocalBinder() {
        @Override
        public ServiceBase getService() {
            return ToolbarService.this;
        }
    };

    public void startForegroundNotification() {
        startForeground(NOTIFICATION_ID, buildNotification(this));
    }

    public static Notification buildNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.title_toolbar), NotificationManager.IMPORTANCE_LOW));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = launch == null ? null
                : PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.title_toolbar))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }
}
