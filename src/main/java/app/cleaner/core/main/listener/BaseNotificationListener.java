package app.cleaner.core.main.listener;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * A part of the app's notification listener service: the service hands each of its callbacks to its parts.
 */
public abstract class BaseNotificationListener {
    public void onCreate(NotificationListenerService service) {
    }

    public void onDestroy(NotificationListenerService service) {
    }

    public void onListenerConnected(NotificationListenerService service) {
    }

    public void onListenerDisconnected(NotificationListenerService service) {
    }

    public void onNotificationPosted(NotificationListenerService service, StatusBarNotification sbn) {
    }

    public void onNotificationRemoved(NotificationListenerService service, StatusBarNotification sbn) {
    }
}
