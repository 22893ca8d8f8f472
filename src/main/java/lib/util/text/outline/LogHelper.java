package lib.util.text.outline;

import com.welvelix.common.Logger;

public class LogHelper {

    public static void logConcat(String prefix, String value, Logger logger) {
        logger.debug(prefix + value);
    }
}
