package app.feature.boost.notification.remind;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.welvelix.common.Logger;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * The notification that reminds the user to clean the phone; tapping it opens the app.
 */
public class RemindNotificationController {
    public static final Logger logger = new Logger("RemindNotificationController");
    public static final int NOTIFICATION_ID = 180101;
    private static final String CHANNEL_ID = "remind";
    private static volatile RemindNotificationController instance;

    private final Context context;

    private RemindNotificationController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RemindNotificationController getInstance(Context context) {
        if (instance == null) {
            synchronized (RemindNotificationController.class) {
                if (instance == null) {
                    instance = new RemindNotificationController(context);
                }
            }
        }
        return instance;
    }

    public void showNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            logger.error("No notification service", null);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.channel_name_remind), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.notification_title_remind_clean))
                .setContentText(context.getString(R.string.notification_text_remind_clean))
                .setAutoCancel(true);
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
