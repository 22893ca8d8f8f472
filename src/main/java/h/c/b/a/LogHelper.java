package h.c.b.a;

import com.welvelix.common.Logger;

/**
 * Small logging helpers shared by the app's classes.
 */
public final class LogHelper {
    private LogHelper() {
    }

    /**
     * Logs a message followed by a value, at debug level.
     */
    public static void debugWithValue(String message, Object value, Logger logger) {
        logger.debug(message + value);
    }
}
