/*
 * Handles the broadcast sent when a push notification is dismissed. For the dismiss action it
 * reads the push id and action type from the intent extras, putting "NONE" in place of missing
 * values. Then, only if the push manager singleton exists, it logs an error for a reminder
 * dismissal that has no extras and records a dismiss event keyed by the push id.
 */
package com.welvelix.common.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.b;
import android.support.v4.media.c_2;
import android.text.TextUtils;

import analytics.AnalyticsHelper;
import app.push.PushManager;
import com.welvelix.common.Logger;
import notify.PushDismissHandler;
import push.PushHandler;
import push.PushTracker;

/**
 * 推送通知栏删除通知事件的接收器
 */
public class PushDismissBroadcastReceiver extends BroadcastReceiver {
    public static final Logger logger = new Logger("PushDismissBroadcastReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored entirely.
        if ("com.welvelix.push.intent.DISMISS".equals(intent.getAction())) {
            logger.debug("==> onPushDismiss");
            String pushId = intent.getStringExtra("push_id");
            logger.debug("push message id: " + pushId);
            // An empty or absent id becomes "NONE", so tracking always gets a non-empty id; a
            // missing extra yields push_id "NONE".
            if (TextUtils.isEmpty(pushId)) {
                pushId = "NONE";
            }
            // The dismiss can only be handled once PushManager has been initialized
            if (PushManager.instance == null) {
                logger.error("PushManager is not initialized and skip this onPushDismiss, please check the PushManger.init() config",
                        null);
            } else {
                String actionType = intent.getStringExtra("intent_action_type");
                // A null type becomes "NONE", which never matches "notify_remind" below.
                String actionType2 = actionType == null ? "NONE" : actionType;
                PushManager.getInstance(context).getClass();
                PushHandler pushHandler = PushManager.pushHandler;
                Bundle actionExtras = intent.getBundleExtra("intent_action_extras");
                ((PushDismissHandler) pushHandler).getClass();
                // Only reminder dismissals need extras; a missing bundle is logged, but tracking
                // still goes ahead.
                if ("notify_remind".equals(actionType2) && actionExtras == null) {
                    PushDismissHandler.logger.error("onHandlePushDismiss extras is null", null);
                }
                String message = b.l("==> track push notification dismiss action, pushId: ", pushId);
                PushTracker.logger.debug(message);
                c_2.v("push_id", pushId, AnalyticsHelper.getInstance(), "push_custom_dismiss");
            }
        }
    }
}
