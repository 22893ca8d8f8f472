/*
 * Receives Firebase Cloud Messaging pushes and shows a reminder notification for some of them.
 * When a remote config flag is on, each arrival is first reported as an analytics event. The
 * handler then reads a JSON string stored under the "message" key of the data payload. If that
 * JSON's action is "notify_remind" and isDaytime agrees, the reminder notification is shown. New
 * tokens are only logged.
 */
package com.alsato.boost.main.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.welvelix.common.Logger;
import app.remoteconfig.condition.RemoteConfig;
import app.common.core.tracking.EventReporter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class FCFirebaseMessagingService extends FirebaseMessagingService {
    public static final Logger logger = Logger.forClass(FCFirebaseMessagingService.class);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        logger.debug("==> onMessageReceived: " + remoteMessage.getFrom() + " " + remoteMessage.getData().toString());

        // The receipt event is sent before the empty-payload check, so pushes without data are
        // also counted when the flag is on. The flag defaults to false.
        boolean reportMessage = RemoteConfig.getInstance().getBoolean("app", "ReportPushMsgReceived", false);
        if (reportMessage) {
            EventReporter.getInstance().reportEvent("report_push_msg_received", null);
        }

        Map<String, String> data = remoteMessage.getData();
        if (data == null || data.isEmpty()) {
            return;
        }

        try {
            // Parse the message payload
            JSONObject messageJsonObject = new JSONObject(data);
            // The "message" value must itself be a JSON string. A missing key or malformed JSON
            // throws, is logged by the catch below, and no notification is shown.
            JSONObject jsonObject = new JSONObject(messageJsonObject.getString("message"));

            // Show the reminder notification only during the day
            String action = jsonObject.getString("action");
            // The action comparison ignores case, and isDaytime runs only after the action has
            // matched.
            if (action.equalsIgnoreCase("notify_remind") && isDaytime()) {
                logger.debug("try send notification");
                app.feature.boost.notification.remind.RemindNotificationController.getInstance(this).showNotification();
            }

        } catch (Exception e) {
            logger.error(null, e);
        }
    }

    @Override
    public void onNewToken(String s) {
        logger.debug("==> onNewToken: " + s);
    }

    /**
     * Only hour and minute are compared. The current time is formatted to "HH:mm" and parsed back,
     * so it lands on the same base date as the two bounds. Both bounds are exclusive: 21:59 gives
     * true, but 22:00 and 07:00 give false.
     */
    public final boolean isDaytime() {
        SimpleDateFormat time24Format = new SimpleDateFormat("HH:mm");
        try {
            Date now = time24Format.parse(time24Format.format(new Date()));
            Date morning = time24Format.parse("7:00");
            Date night = time24Format.parse("22:00");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            Calendar morningTime = Calendar.getInstance();
            morningTime.setTime(morning);
            Calendar nightTime = Calendar.getInstance();
            nightTime.setTime(night);
            return calendar.before(nightTime) && calendar.after(morningTime);
        } catch (ParseException e) {
            logger.error(null, e);
            // A parse failure is treated as daytime, so the reminder is still allowed through.
            return true;
        }
    }
}
