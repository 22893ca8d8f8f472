package localeutil;

import java.util.Locale;

/**
 * The language the app shows its texts in.
 */
public class LocaleHelper {
    public static Locale getAppLocale() {
        return Locale.getDefault();
    }
}
