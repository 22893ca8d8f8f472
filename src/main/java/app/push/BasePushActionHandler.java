/*
 * Dispatches a push message by its action string: a reminder action sends a usage notification
 * only during daytime hours, two sale actions hand off to the subclass's showSaleNotification with
 * a SaleType, and any other non-empty action is logged and ignored. Subclasses supply only the
 * sale display, and the info and data parameters are not read here.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import com.welvelix.common.Logger2;
import main.core.AppLog;
import app.cleaner.core.main.reminder.UsageTracker;

/**
 * Base PushActionHandler.
 */
public abstract class BasePushActionHandler implements ActionHandler {

    public static final Logger2 LOG = new Logger2("GeneralPushBroadcastHandler");

    /**
     * Handle notification according to action.
     *
     * @param context context
     * @param info content
     * @param action action of the message
     * @param data Represents a JSON object, containing msg data
     * @return false if the action is empty, otherwise true
     */
    public boolean handleNotification(Context context, @NonNull String info, @NonNull String action, @NonNull JSONObject data) {
        if (TextUtils.isEmpty(action)) {
            return false;
        }

        if (action.equalsIgnoreCase("notify_remind")) {
            LOG.debug("action: notify_remind");


            boolean canSendNewMsg = true;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            try {
                // Formatting and then reparsing as HH:mm drops the date, so now, 7:00 and 22:00
                // all land on the same epoch day and compare by time of day alone.
                Date date = sdf.parse(sdf.format(new Date()));
                Date amTime = sdf.parse("7:00");
                Date pmTime = sdf.parse("22:00");
                Calendar currentTime = Calendar.getInstance();
                currentTime.setTime(date);
                Calendar amDate = Calendar.getInstance();
                amDate.setTime(amTime);
                Calendar pmDate = Calendar.getInstance();
                pmDate.setTime(pmTime);
                // Both bounds are exclusive: 12:30 sends, while 07:00, 22:00 and 23:15 do not.
                if (currentTime.before(pmDate) && currentTime.after(amDate)) {
                    canSendNewMsg = true;
                } else {
                    canSendNewMsg = false;
                }
            } catch (ParseException e) {
                // On a parse failure canSendNewMsg stays true, so the reminder is still sent.
                AppLog.LOG.error(null, e);
            }

            if (canSendNewMsg) {
                AppLog.LOG.debug("try send notification");

                UsageTracker.getInstance(context).sendNotification();
            }

            return true;
        } else if (action.equalsIgnoreCase("christmas_sale")) {
            LOG.debug("action: christmas_sale");

            showSaleNotification(context, SaleType.CHRISTMAS);
            return true;

        } else if (action.equalsIgnoreCase("spring_festival_sale")) {
            LOG.debug("action: spring_festival_sale");

            showSaleNotification(context, SaleType.SPRING);
            return true;
        } else {
            LOG.debug("action: " + action);
            AppLog.LOG.debug("Do nothing currently with action: " + action);
            // Unknown actions still return true; only an empty action returns false.
            return true;
        }
    }

    /**
     * Implemented by subclasses to show the sale notification for the given holiday type.
     */
    public abstract void showSaleNotification(Context context, @NonNull SaleType saleType);

    public enum SaleType {
        CHRISTMAS,
        SPRING;
    }
}
