package notification;

import android.content.Context;

import com.welvelix.common.Logger;

import app.cleaner.core.main.reminder.UsageTracker;

/**
 * Posts the app's own notifications and counts each one sent, by kind, with the reminders.
 */
public class NotificationHelper {
    public static final Logger logger = Logger.forClass(NotificationHelper.class);
    private static volatile NotificationHelper instance;

    public final Context context;

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    public static void recordNotificationSent(int kind) {
        NotificationHelper helper = instance;
        if (helper != null) {
            UsageTracker.getInstance(helper.context).reportEvent(kind);
        }
    }
}
