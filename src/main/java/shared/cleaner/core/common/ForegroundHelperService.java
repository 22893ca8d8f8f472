package shared.cleaner.core.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Puts a long-running service into the foreground: it starts itself in the foreground with the
 * service's notification id, gives the same notification to the service and stops.
 */
public abstract class ForegroundHelperService extends Service {

    public static final String CHANNEL_ID = "foreground_service";

    public abstract Service getService();

    public abstract int getNotificationId();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = buildNotification();
        startForeground(getNotificationId(), notification);
        Service service = getService();
        if (service != null) {
            service.startForeground(getNotificationId(), notification);
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    public Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build();
    }
}
