/*
 * Stand-in for the shrinker's outlined string and map helpers that the release build placed in this package:
 * each joins its parts the way its callers' code reads.
 */
package android.support.v4.media;

import com.welvelix.common.Logger;

import java.util.HashMap;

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

    public static HashMap r(String key, String value, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key, value);
        map.put(key2, value2);
        return map;
    }
}
