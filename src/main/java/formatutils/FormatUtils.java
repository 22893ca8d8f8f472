package formatutils;

import com.welvelix.common.util.FileSizeFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of the network traffic screen: sizes and chart dates.
 */
public class FormatUtils {
    public static String formatSize(long bytes) {
        return FileSizeFormatter.formatFileSize(bytes);
    }

    /**
     * The day of {@code time} as month/day, e.g. "07/31".
     */
    public static String formatDate(long time) {
        DateFormat format = new SimpleDateFormat("MM/dd", Locale.getDefault());
        return format.format(new Date(time));
    }
}
