/*
 * Intercepts Parse push broadcasts and turns a remind action into a local reminder notification.
 * onPushReceive can report receipt to the event tracker behind a remote-config flag. It then reads
 * the JSON payload from the com.parse.Data extra and branches on its action field. A notify_remind
 * action shows the reminder through RemindNotificationController, but only inside a daytime
 * window. A push without an action goes to the default Parse handling.
 */
package com.alsato.boost.common.receiver;

import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;

import remoteconfig.ConfigHelper;
import app.feature.boost.notification.remind.RemindNotificationController;
import com.welvelix.common.Logger;
import app.remoteconfig.condition.ConfigKey;
import app.remoteconfig.condition.RemoteConfig;
import com.toolkit.common.tracker.EventTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FCParsePushBroadcastReceiver extends ParsePushBroadcastReceiver {

    public static final Logger logger = Logger.createLogger("ParsePushReceiver");

    @Override
    public void onPushReceive(Context context, Intent intent) {
        logger.debug("==> onPushReceive");

        // Check whether to report PushMessageReceived event
        ConfigKey prefKey = ConfigHelper.getConfigKey(context, "ReportPushMsgReceived");
        // Reporting happens before the payload is checked, so pushes that carry no data are
        // counted too; the flag defaults to off.
        if (RemoteConfig.getInstance().getBoolean(prefKey, false)) {
            EventTracker.getInstance().sendEvent("report_push_msg_received", null);
        }

        String pushData = intent.getStringExtra("com.parse.Data");
        if (pushData == null) {
            logger.warn("Can not get push data from intent.");
            return;
        }

        logger.debug("Received push data: " + pushData);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(pushData);
        } catch (JSONException e) {
            logger.error("Unexpected JSONException when receiving push data: ", e);
        }
        String action = null;
        // Unparseable JSON leaves jsonObject null, so action stays null and the push falls through
        // to the default handling below.
        if (jsonObject != null) {
            action = jsonObject.optString("action", null);
        }

        // An action other than notify_remind (compared case-insensitively) is dropped: neither a
        // notification nor the superclass handling runs.
        if (action != null) {
            if (action.equalsIgnoreCase("notify_remind")) {

                boolean isTimeInTime = true;
                final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                try {

                    // Formatting and then reparsing as HH:mm drops the date and seconds, so all
                    // three values fall on the same day and compare by clock time alone.
                    final Date dateNow = sdf.parse(sdf.format(new Date()));
                    final Date from = sdf.parse("7:00");
                    final Date to = sdf.parse("22:00");

                    final Calendar now = Calendar.getInstance();
                    now.setTime(dateNow);

                    final Calendar fromCal = Calendar.getInstance();
                    fromCal.setTime(from);

                    final Calendar toCal = Calendar.getInstance();
                    toCal.setTime(to);

                    // Both bounds are exclusive at minute precision: 07:00 (even 07:00:45) and
                    // 22:00 are outside, while 07:01 and 21:59 are inside.
                    isTimeInTime = (now.before(toCal) && now.after(fromCal));
                } catch (ParseException e) {
                    // On a parse failure isTimeInTime keeps its true default, so the reminder is
                    // still shown.
                    logger.logException(e);
                }

                if (isTimeInTime) {
                    // Between 7am ~ 10pm.
                    logger.debug("try send notification");
                    RemindNotificationController.getInstance(context).showNotification();
                }
            }
        } else {
            super.onPushReceive(context, intent);
        }
    }

}
