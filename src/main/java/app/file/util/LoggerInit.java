/*
 * Creates a Logger2 logger for LoggerInit once, at class load.
 */
package app.file.util;

import com.welvelix.common.Logger2;

public class LoggerInit {
    static {
        Logger2.createLogger(LoggerInit.class);
    }
}
