package lib.boost.app.common.ui;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Formats what the dialogs show.
 */
public class DialogUtils {

    public static String formatDate(Context context, long time) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR);
    }
}
