package main.core;

import com.welvelix.common.Logger2;

/**
 * The app-wide log for code without a logger of its own.
 */
public class AppLog {
    public static final Logger2 LOG = new Logger2("AppLog");
}
