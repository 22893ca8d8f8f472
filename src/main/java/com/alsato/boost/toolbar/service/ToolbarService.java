package com.alsato.boost.toolbar.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.app.NotificationCompat;

import com.alsato.boost.toolbar.ToolbarConfig;

import app.file.util.FormatUtils;
import app.file.util.ServiceBase;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The resident service of the ongoing toolbar notification, which shows the memory in use and the
 * free storage; ServiceStarter binds it to start other services in the foreground.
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

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (ToolbarConfig.isToolbarEnabled(this)) {
            startForegroundNotification();
        } else {
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    public void startForegroundNotification() {
        startForeground(NOTIFICATION_ID, buildNotification(this));
    }

    /** Percent of the memory in use. */
    public static int getMemoryUsagePercent(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        if (memoryInfo.totalMem <= 0) {
            return 0;
        }
        return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }

    public static long getFreeStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getAvailableBytes();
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
                .setContentText(context.getString(R.string.text_toolbar_figures, getMemoryUsagePercent(context),
                        FormatUtils.formatSize(getFreeStorage())))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }
}
