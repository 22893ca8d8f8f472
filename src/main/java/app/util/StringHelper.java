package app.util;

import java.util.Locale;

public class StringHelper {

    /**
     * The form hashes are stored and compared in: trimmed, upper case.
     */
    public static String normalize(String hash) {
        return hash == null ? "" : hash.trim().toUpperCase(Locale.US);
    }
}
