package app.remoteconfig.condition;

import android.text.TextUtils;

import com.welvelix.common.Logger2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the text of remote config values.
 */
public class ValueParser {
    public static final Logger2 logger = new Logger2("RemoteConfigValueParser");

    private static final Pattern INTERVAL = Pattern.compile("^(\\d+)\\s*([smhd])$", Pattern.CASE_INSENSITIVE);

    public boolean isMissing(String value) {
        return value == null || "null".equalsIgnoreCase(value.trim());
    }

    public String normalize(String value) {
        return value.replace(",", "").replace("_", "");
    }

    public boolean parseBoolean(String value, boolean defaultValue) {
        if (isMissing(value)) {
            return defaultValue;
        }
        String text = value.trim();
        if ("true".equalsIgnoreCase(text) || "yes".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "no".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * A time is either milliseconds since the epoch or a "yyyy-MM-dd HH:mm:ss" date in UTC.
     */
    public long parseTime(String value, long defaultValue) {
        if (isMissing(value)) {
            return defaultValue;
        }
        String text = normalize(value.trim());
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            return Long.parseLong(text);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value.trim()).getTime();
        } catch (ParseException e) {
            logger.error(null, e);
            return defaultValue;
        }
    }

    /**
     * An interval is a count and a unit: s, m, h or d ("12h"). Returns -1 when the text is not one.
     */
    public static long parseInterval(String value) {
        if (value == null) {
            return -1L;
        }
        Matcher matcher = INTERVAL.matcher(value.trim());
        if (!matcher.matches()) {
            return -1L;
        }
        long count = Long.parseLong(matcher.group(1));
        switch (Character.toLowerCase(matcher.group(2).charAt(0))) {
            case 's':
                return count * 1000L;
            case 'm':
                return count * 60 * 1000L;
            case 'h':
                return count * 60 * 60 * 1000L;
            default:
                return count * 24 * 60 * 60 * 1000L;
        }
    }
}
