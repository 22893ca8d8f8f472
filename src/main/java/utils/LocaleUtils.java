package utils;

import java.util.Locale;

/**
 * The locale the app formats its texts in.
 */
public class LocaleUtils {
    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
