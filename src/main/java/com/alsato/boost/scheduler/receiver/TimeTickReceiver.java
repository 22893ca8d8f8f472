package com.alsato.boost.scheduler.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.alsato.boost.toolbar.service.ToolbarService;

/**
 * Every minute, refreshes the memory and storage figures of the toolbar notification while it shows.
 */
public class TimeTickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (notification.getId() == ToolbarService.NOTIFICATION_ID) {
                manager.notify(ToolbarService.NOTIFICATION_ID, ToolbarService.buildNotification(context));
                return;
            }
        }
    }
}
