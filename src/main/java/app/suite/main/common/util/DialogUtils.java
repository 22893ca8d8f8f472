package app.suite.main.common.util;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.welvelix.common.Logger2;

/**
 * Helpers for the app lock screens.
 */
public class DialogUtils {
    public static final Logger2 LOG = Logger2.forClass(DialogUtils.class);

    /** The date and time of a break-in, in the user's format. */
    public static String formatTime(Context context, long time) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    /** Leaves the app under the floating locking screen by going to the home screen. */
    public static void dismissDialog(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LOG.error("Failed to go home", e);
        }
    }
}
