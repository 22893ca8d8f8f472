package app.common.av.engine.scan;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.notification.manager.ShortcutIntentChecker;
import app.notification.model.AppNotification;

/**
 * Posts the antivirus reminders.
 */
public class AppHolder {

    public static boolean showNotification(Context context, AppNotification notification, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("antivirus",
                    context.getString(R.string.title_antivirus), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "antivirus")
                .setContentTitle(notification.title)
                .setContentText(notification.content)
                .setSmallIcon(notification.smallIconRes)
                .setLargeIcon(notification.icon != null ? notification.icon : notification.largeIcon)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis());
        Intent intent = ShortcutIntentChecker.getIntent(context, notification.type);
        if (intent != null) {
            if (notification.extras != null) {
                intent.putExtras(notification.extras);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
            if (notification.actionText != null) {
                builder.addAction(0, notification.actionText, pendingIntent);
            }
        }
        notificationManager.notify(notificationId, builder.build());
        return true;
    }
}
