package lib.boost.core.common.ui;

import android.content.Context;
import android.text.format.DateUtils;

public class DialogUtils {
    public static String formatDateTime(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, timestamp,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR);
    }
}
