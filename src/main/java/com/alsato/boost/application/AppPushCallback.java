package com.alsato.boost.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.main.reminder.UsageTracker;
import app.push.BasePushActionHandler;

/**
 * Shows the sale a push message announces; tapping it opens the app.
 */
public class AppPushCallback extends BasePushActionHandler {
    public static final String CHANNEL_ID = "sale";
    public static final int NOTIFICATION_ID = 180902;

    public final Context context;

    public AppPushCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void showSaleNotification(Context context, @NonNull SaleType saleType) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.title_push_sale_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent().setClassName(context, UsageTracker.LANDING_ACTIVITY)
                .putExtra("source", "Push").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = context.getString(saleType == SaleType.CHRISTMAS
                ? R.string.title_push_sale_christmas : R.string.title_push_sale_spring_festival);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.text_push_sale))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
