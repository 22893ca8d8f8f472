package app.file.util;

import app.file.Logger2;

public class LoggerInit {
    static {
        Logger2.createLogger(LoggerInit.class);
    }
}
