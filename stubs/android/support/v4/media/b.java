/*
 * Stand-in for the shrinker's outlined string helpers that the release build placed in this package:
 * each joins its parts the way its callers' code reads.
 */
package android.support.v4.media;

import com.welvelix.common.Logger;

public final class b {
    private b() {
    }

    public static String k(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    public static String l(String prefix, String value) {
        return prefix + value;
    }

    public static void y(String prefix, String value, Logger logger) {
        logger.debug(prefix + value);
    }
}
