package cysarel.report;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alsato.boost.cysarel.ui.activity.CysaRelReportActivity;
import com.welvelix.common.Logger;
import com.welvelix.common.config.PreferenceStore;

import java.util.Calendar;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import core.app.feature.diary.business.UsageStatsHelper;
import cysarel.model.AppUsageData;
import cysarel.settings.CysaRelPrefs;

/**
 * The app diary's daily report: once a day, from the report time on (default 20:00), a notification
 * tells how long apps were used today; it opens the report.
 */
public class AppDiaryReport {
    public static final Logger logger = Logger.forClass(AppDiaryReport.class);
    public static final PreferenceStore store = new PreferenceStore("app_diary");
    public static final String CHANNEL_ID = "app_diary_report";
    public static final int NOTIFICATION_ID = 200501;

    /**
     * The report time of the day of {@code now}, or -1 when the setting cannot be read.
     */
    public static long getReportTime(Context context, long now) {
        String[] parts = CysaRelPrefs.getDailyReportTime(context).split(":");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            logger.error("Bad report time", e);
            return -1;
        }
    }

    /**
     * Posts today's report when it is on, the report time has come and today's is not posted yet.
     */
    public static boolean showReportIfDue(Context context, long now) {
        if (!CysaRelPrefs.isDailyReportEnabled(context)) {
            return false;
        }
        long reportTime = getReportTime(context, now);
        if (reportTime < 0 || now < reportTime || store.getLong(context, "last_report_time", 0) >= reportTime) {
            return false;
        }
        AppUsageData usageData = UsageStatsHelper.getInstance(context).queryTodayUsage();
        if (usageData.appUsageList.isEmpty()) {
            logger.debug("No app use to report");
            return false;
        }
        store.setLong(context, "last_report_time", now);
        showNotification(context, usageData.totalUsedTime);
        return true;
    }

    public static String formatDuration(Context context, long millis) {
        long minutes = millis / 60_000;
        return context.getString(R.string.text_hours_minutes, minutes / 60, minutes % 60);
    }

    public static void showNotification(Context context, long totalUsedTime) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.title_daily_report), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, CysaRelReportActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.title_daily_report))
                .setContentText(context.getString(R.string.text_app_diary_report, formatDuration(context, totalUsedTime)))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
