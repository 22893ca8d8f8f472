package com.welvelix.common;

import android.util.Log;

/**
 * The app's logger: a tag and the global log level, written to logcat.
 */
public class Logger {
    private static int sLogLevel = Log.INFO;

    /**
     * Whether debug messages are written at all; the debug settings switch it on.
     */
    public static boolean debugEnabled = false;

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger forClass(Class<?> cls) {
        return new Logger(cls.getSimpleName());
    }

    public static Logger create(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public static Logger createLogger(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger createLogger(String tag) {
        return new Logger(tag);
    }

    public static Logger createForClass(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger getLogger(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger createWithTag(String tag) {
        return new Logger(tag);
    }

    public static Logger forTag(String tag) {
        return new Logger(tag);
    }

    public static String createTag(String name) {
        return name;
    }

    public static void setLogLevel(int level) {
        sLogLevel = level;
        debugEnabled = level <= Log.DEBUG;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    public boolean isLoggable(int level) {
        return level >= sLogLevel;
    }

    private void write(int level, String msg, Throwable t) {
        if (!isLoggable(level)) {
            return;
        }
        String text = msg == null ? "" : msg;
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(level, tag, text);
    }

    public void verbose(String msg) {
        write(Log.VERBOSE, msg, null);
    }

    public void debug(String msg) {
        write(Log.DEBUG, msg, null);
    }

    public void debug(String msg, Throwable t) {
        write(Log.DEBUG, msg, t);
    }

    public void info(String msg) {
        write(Log.INFO, msg, null);
    }

    public void info(String msg, Throwable t) {
        write(Log.INFO, msg, t);
    }

    public void warn(String msg) {
        write(Log.WARN, msg, null);
    }

    public void warn(String msg, Throwable t) {
        write(Log.WARN, msg, t);
    }

    public void warning(String msg) {
        warn(msg);
    }

    public void warning(String msg, Throwable t) {
        warn(msg, t);
    }

    public void error(String msg) {
        write(Log.ERROR, msg, null);
    }

    public void error(String msg, Throwable t) {
        write(Log.ERROR, msg, t);
    }

    public void error(Throwable t) {
        write(Log.ERROR, null, t);
    }

    public void logException(Throwable t) {
        error(t);
    }

    public void log(String msg) {
        debug(msg);
    }

    public void d(String msg) {
        debug(msg);
    }

    public void i(String msg) {
        info(msg);
    }

    public void i(String msg, Throwable t) {
        info(msg, t);
    }

    public void w(String msg) {
        warn(msg);
    }

    public void w(String msg, Throwable t) {
        warn(msg, t);
    }

    public void e(String msg) {
        error(msg);
    }

    public void e(String msg, Throwable t) {
        error(msg, t);
    }
}
