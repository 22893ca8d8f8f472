package config;

import com.welvelix.common.Logger;

/**
 * The push developer page's logger.
 */
public class LoggerHolder {
    public static final Logger logger = Logger.createLogger("PushDeveloper");
}
