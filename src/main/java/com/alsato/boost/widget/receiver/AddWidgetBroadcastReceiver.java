/*
 * Turns a widget-added broadcast into one analytics event. The "type" extra picks among
 * phone_status, battery_usage and storage_usage, and each is logged and reported under its own
 * event name. A null intent, a missing extra or any other type value only logs entry and sends
 * nothing.
 */
package com.alsato.boost.widget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvelix.common.Logger2;
import com.toolkit.common.tracker.Analytics;

/**
 * Broadcast receiver for receiving action that after adding a widget on home.
 * Used for tracking an event on adding widget.
 */
public class AddWidgetBroadcastReceiver extends BroadcastReceiver {

    public static final Logger2 LOG = new Logger2("AddWidgetBroadcastReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        LOG.log("==> onReceive");

        if (intent != null) {
            String widgetType = intent.getStringExtra("type");

            // TextUtils.equals treats a null type as unequal to each literal, so a missing extra
            // falls through every branch without a separate null check.
            if (TextUtils.equals(widgetType, "phone_status")) {
                LOG.log("add phone_status widget");
                Analytics.getInstance().sendEvent("inapp_add_phone_status_widget_success", null);
            } else if (TextUtils.equals(widgetType, "battery_usage")) {
                LOG.log("add battery_usage widget");
                Analytics.getInstance().sendEvent("inapp_add_battery_usage_widget_success", null);
            } else if (TextUtils.equals(widgetType, "storage_usage")) {
                LOG.log("add storage_usage widget");
                Analytics.getInstance().sendEvent("inapp_add_storage_usage_widget_success", null);
            }
        }
    }
}
