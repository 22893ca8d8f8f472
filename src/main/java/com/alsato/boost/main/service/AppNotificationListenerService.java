/*
 * Relays every notification-listener callback the system delivers to a list of
 * BaseNotificationListener handlers, passing the service itself so each handler can act on
 * notifications. The list is built in onCreate, and the other callbacks iterate it. On creation
 * and connection the superclass runs first and then the handlers. On destruction and disconnection
 * the handlers run first and the superclass last.
 */
package com.alsato.boost.main.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.cleaner.core.main.listener.BaseNotificationListener;
import app.notification.clean.NotificationCleanListener;
import com.welvelix.common.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AppNotificationListenerService extends NotificationListenerService {
    /**
     * Filled in onCreate and read by every later callback; for now it holds one
     * NotificationCleanListener.
     */
    public List<BaseNotificationListener> listeners;

    static {
        // Runs once at class load; the logger it returns is not stored.
        Logger2.createLogger(AppNotificationListenerService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        listeners = new ArrayList<>();
        listeners.add(new NotificationCleanListener());

        for (BaseNotificationListener listener : listeners) {
            listener.onCreate(this);
        }
    }

    @Override
    public void onDestroy() {
        // Handlers are torn down before the framework's own onDestroy, the reverse of the creation
        // order.
        for (BaseNotificationListener listener : listeners) {
            listener.onDestroy(this);
        }

        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();

        for (BaseNotificationListener listener : listeners) {
            listener.onListenerConnected(this);
        }
    }

    @Override
    public void onListenerDisconnected() {
        // Handlers are told about the disconnect while the service is still connected, before the
        // superclass runs.
        for (BaseNotificationListener listener : listeners) {
            listener.onListenerDisconnected(this);
        }

        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        for (BaseNotificationListener listener : listeners) {
            listener.onNotificationPosted(this, sbn);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        for (BaseNotificationListener listener : listeners) {
            listener.onNotificationRemoved(this, sbn);
        }
    }
}
