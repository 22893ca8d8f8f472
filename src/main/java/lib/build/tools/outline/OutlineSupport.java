package lib.build.tools.outline;

import com.welvelix.common.Logger;

/**
 * Logs a message that ends with a flag.
 */
public class OutlineSupport {

    public static void logWithBoolean(String message, boolean value, Logger logger) {
        logger.debug(message + value);
    }
}
