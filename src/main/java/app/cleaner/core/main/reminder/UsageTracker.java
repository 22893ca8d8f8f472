package app.cleaner.core.main.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.Logger;
import com.welvelix.common.config.PreferenceStore;

import lib.app.base.main.config.ReminderSettings;
import shared.boost.app.junk.LastCheckTimeStore;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Remembers when each feature was last used and posts the reminder of the most overdue one:
 * junk clean (0), phone boost (1), CPU cooler (2), battery saver (3).
 */
public class UsageTracker {
    public static final Logger logger = Logger.forClass(UsageTracker.class);

    public static final int FEATURE_JUNK_CLEAN = 0;
    public static final int FEATURE_PHONE_BOOST = 1;
    public static final int FEATURE_CPU_COOLER = 2;
    public static final int FEATURE_BATTERY_SAVER = 3;

    public static final String[] FEATURE_KEYS = {"junk_clean", "phone_boost", "cpu_cooler", "battery_saver"};
    public static final int[] FEATURE_TITLES = {R.string.reminder_title_junk_clean, R.string.reminder_title_phone_boost,
            R.string.reminder_title_cpu_cooler, R.string.reminder_title_battery_saver};
    public static final int[] FEATURE_ACTIONS = {R.string.clean, R.string.boost, R.string.cool_down, R.string.optimize};
    public static final long[] DEFAULT_INTERVAL_DAYS = {3, 2, 3, 3};

    public static final String CHANNEL_ID = "reminder";
    public static final int NOTIFICATION_ID = 180901;
    public static final long MIN_REMINDER_GAP = TimeUnit.HOURS.toMillis(8);
    public static final String LANDING_ACTIVITY = "com.alsato.boost.main.ui.activity.LandingActivity";

    public static final PreferenceStore store = new PreferenceStore("usage_tracker");

    public static volatile UsageTracker instance;

    public final Context context;

    public static UsageTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (UsageTracker.class) {
                if (instance == null) {
                    instance = new UsageTracker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public UsageTracker(Context context) {
        this.context = context;
        if (store.getLong(context, "first_track_time", 0) == 0) {
            store.setLong(context, "first_track_time", System.currentTimeMillis());
        }
    }

    /** The feature was used now (junk cleaned, phone boosted...). */
    public void update(int feature) {
        store.setLong(context, "last_use_" + FEATURE_KEYS[feature], System.currentTimeMillis());
    }

    public void record(int feature) {
        update(feature);
    }

    public void recordUsage(int feature) {
        update(feature);
    }

    public long getLastUseTime(int feature) {
        long time = store.getLong(context, "last_use_" + FEATURE_KEYS[feature], 0);
        return time > 0 ? time : store.getLong(context, "first_track_time", System.currentTimeMillis());
    }

    /** A reminder notification of the given type was shown. */
    public void reportEvent(int type) {
        store.setLong(context, "last_reminder_time", System.currentTimeMillis());
        Analytics.getInstance().logEvent("reminder_shown", Collections.singletonMap("type", String.valueOf(type)));
    }

    public boolean isInstallReminderEnabled() {
        return ReminderSettings.isApkInstallReminderEnabled(context);
    }

    public boolean isUninstallReminderEnabled() {
        return ReminderSettings.isUninstallReminderEnabled(context);
    }

    public boolean isReminderEnabled(int feature) {
        switch (feature) {
            case FEATURE_JUNK_CLEAN:
                return LastCheckTimeStore.isJunkReminderEnabled(context);
            case FEATURE_PHONE_BOOST:
                return ReminderSettings.isPhoneBoostReminderEnabled(context);
            case FEATURE_CPU_COOLER:
                return ReminderSettings.isCpuCoolerReminderEnabled(context);
            default:
                return ReminderSettings.isBatterySaverReminderEnabled(context);
        }
    }

    public long getIntervalMillis(int feature) {
        long days = DEFAULT_INTERVAL_DAYS[feature];
        if (feature == FEATURE_JUNK_CLEAN) {
            int index = ReminderSettings.getJunkFrequencyIndex(context);
            if (index >= 0 && index < ReminderSettings.JUNK_FREQUENCY_DAYS.length) {
                days = ReminderSettings.JUNK_FREQUENCY_DAYS[index];
            }
        }
        return TimeUnit.DAYS.toMillis(days);
    }

    /**
     * The enabled feature that is most overdue (unused for longer than its interval, measured in
     * intervals), or -1 when none is.
     */
    public int pickReminder(long now) {
        int picked = -1;
        double mostOverdue = 1;
        for (int feature = 0; feature < FEATURE_KEYS.length; feature++) {
            if (!isReminderEnabled(feature)) {
                continue;
            }
            double overdue = (double) (now - getLastUseTime(feature)) / getIntervalMillis(feature);
            if (overdue >= mostOverdue) {
                mostOverdue = overdue;
                picked = feature;
            }
        }
        return picked;
    }

    /** Posts the picked reminder unless one was posted in the last hours. */
    public boolean remindIfNeeded() {
        long now = System.currentTimeMillis();
        if (now - store.getLong(context, "last_reminder_time", 0) < MIN_REMINDER_GAP) {
            logger.debug("A reminder was shown recently");
            return false;
        }
        return sendNotification();
    }

    /** Posts the picked reminder now. */
    public boolean sendNotification() {
        int feature = pickReminder(System.currentTimeMillis());
        if (feature < 0) {
            return false;
        }
        long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - getLastUseTime(feature));
        showReminder(feature, context.getResources().getQuantityString(R.plurals.reminder_text_days_unused, (int) days, (int) days));
        reportEvent(feature);
        return true;
    }

    public void showReminder(int feature, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.title_notification_setting), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent().setClassName(context, LANDING_ACTIVITY)
                .setAction("action_jump_feature_page_" + FEATURE_KEYS[feature])
                .putExtra("source", "Notification")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, feature, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(FEATURE_TITLES[feature]))
                .setContentText(text)
                .addAction(0, context.getString(FEATURE_ACTIONS[feature]), contentIntent)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
