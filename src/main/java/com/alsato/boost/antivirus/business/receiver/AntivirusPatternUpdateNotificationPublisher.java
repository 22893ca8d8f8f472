/*
 * Posts a reminder notification that invites the user to update the virus pattern, triggered by a
 * broadcast. The receiver checks two remote config switches, then checks the last pattern check
 * time stored in the "virus_scan" preferences. Only after both gates does it build a custom-layout
 * notification whose tap opens LandingActivity with extras naming the virus database update
 * feature. The notification always uses one fixed id, so a new post replaces an older one still
 * showing.
 */
package com.alsato.boost.antivirus.business.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.alsato.boost.main.ui.activity.LandingActivity;

import remoteconfig.ConfigHelper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import notification.NotificationHelper;

import core.common.base.config.ConfigManager;

import app.remoteconfig.condition.ConfigKey;

import com.welvelix.common.Logger;

/**
 * 恶意病毒库更新通知推送
 */
public class AntivirusPatternUpdateNotificationPublisher extends BroadcastReceiver {
    public static final Logger log = new Logger("AntivirusPatternUpdateNotificationPublisher");

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        log.debug("==> onReceive");
        // Both switches default to true, so a key with no configured value leaves the reminder on;
        // either one set to false stops it before the time check runs.
        ConfigKey configKey = ConfigHelper.getConfigKey(context, "IsVirusPatternUpdateEnabled");
        if (!ConfigManager.getInstance().getBoolean(configKey, true)) {
            log.debug("Virus pattern update not enabled");
            return;
        }
        configKey = ConfigHelper.getConfigKey(context, "IsVirusPatternUpdateNotificationEnabled");
        if (!ConfigManager.getInstance().getBoolean(configKey, true)) {
            log.debug("Virus pattern update notification not enabled");
            return;
        }
        long currentTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        long lastCheckPatternUpdateTime = 0L;
        if (sharedPreferences != null) {
            lastCheckPatternUpdateTime = sharedPreferences.getLong("last_check_virus_pattern_update_time", 0L);
        }
        // The window is 12 × 60 × 60 × 1000 = 43,200,000 ms. A stored time of 0, also used when
        // the preferences object is null, gives a huge difference and lets the post through. A
        // stored time at or after the current clock fails the first test and also lets it through.
        if (currentTime > lastCheckPatternUpdateTime && currentTime - lastCheckPatternUpdateTime < 12 * 60 * 60 * 1000L) {
            log.debug("has checked virus pattern within 12 hours, no need to notify");
            return;
        }

        NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
        NotificationHelper.logger.debug("==> sendCheckVirusPatternUpdateNotification");
        int sdkInt = Build.VERSION.SDK_INT;
        Context appContext = notificationHelper.context;
        // Notification channels exist from API 26 on; re-creating the existing "antivirus" id on
        // each post does not reset the importance the user chose, and the builder below must use
        // the same id.
        if (sdkInt >= 26) {
            NotificationManager notificationManager =
                    (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel("antivirus",
                        appContext.getString(R.string.title_antivirus), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }
        RemoteViews views = new RemoteViews(appContext.getPackageName(), R.layout.keep_notification_reminder);
        Intent landingIntent = new Intent(appContext, LandingActivity.class);
        landingIntent.setAction("jump_feature");
        landingIntent.putExtra("from_ui", "Notification");
        landingIntent.putExtra("to_feature", "virus_db_update");
        // Request code 204 with FLAG_UPDATE_CURRENT makes a later post reuse the same
        // PendingIntent and refresh its extras, while FLAG_IMMUTABLE keeps the wrapped intent from
        // being altered by whoever fires it.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 204, landingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "antivirus");
        views.setTextViewText(R.id.tv_title,
                Html.fromHtml(appContext.getResources().getString(R.string.text_notification_update_virus_pattern)));
        views.setImageViewResource(R.id.iv_logo, R.drawable.keep_ic_notification_antivirus);
        views.setTextViewText(R.id.btn_action, appContext.getString(R.string.update));
        views.setViewVisibility(R.id.fl_icon, sdkInt >= 31 ? View.GONE : View.VISIBLE);
        builder.setCustomContentView(views).setSmallIcon(R.drawable.keep_ic_notification_antivirus_small)
                .setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis());
        // The same RemoteViews doubles as the heads-up layout only when the config helper allows
        // heads-up display.
        if (ConfigHelper.shouldShowHeadsUp()) {
            builder.setCustomHeadsUpContentView(views);
        }
        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Id 191120 is fixed, so a repeat post replaces the earlier notification instead of
            // stacking; the sent count is recorded only when a manager was found and notify ran.
            notificationManager.notify(191120, builder.build());
            NotificationHelper.recordNotificationSent(10);
        }
    }
}
