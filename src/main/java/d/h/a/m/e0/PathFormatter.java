package d.h.a.m.e0;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Formats the time a notification was posted: the time of day for today, else the date.
 */
public class PathFormatter {
    public static String formatTime(Context context, long time) {
        if (DateUtils.isToday(time)) {
            return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
        }
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }
}
