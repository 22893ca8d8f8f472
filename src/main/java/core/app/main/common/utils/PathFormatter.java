package core.app.main.common.utils;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Formats the time of a record for display.
 */
public class PathFormatter {
    public static String format(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, timestamp,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR);
    }
}
