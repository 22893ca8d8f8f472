package app.cleaner.core.common;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Puts the given service in the foreground under this helper's notification id, then ends its own
 * foreground state, so the service stays in the foreground without its own ongoing notification.
 */
public abstract class BaseHelperService extends Service {
    public static final String CHANNEL_ID = "helper";

    public abstract Service getService();

    public abstract int getNotificationId();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Service service = getService();
        if (service != null) {
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .build();
            service.startForeground(getNotificationId(), notification);
            startForeground(getNotificationId(), notification);
            stopForeground(true);
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
