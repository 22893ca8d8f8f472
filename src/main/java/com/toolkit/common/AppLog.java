package com.toolkit.common;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The start-up framework's log. Levels run from 0 (verbose) to 4 (error); a message below the set
 * level, or any message while logging is off, is dropped. Messages go to logcat under the app tag.
 */
public class AppLog {
    /**
     * The encoded log tag of each class that registered one when the application started.
     */
    public static final Map<Class<?>, String> sClassTags = new HashMap<>();
    public static String sTag = "AppLog";
    public static boolean sEnabled = true;
    public static boolean sWriteToFile;
    public static int sLevel;
    public static Object sPrinterFactory = new LogPrinterFactory();

    public final String tag;

    public AppLog(String tag) {
        this.tag = tag;
    }

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static boolean isLoggable(int level) {
        return sEnabled && level >= sLevel;
    }

    private void write(int level, String msg, Throwable t) {
        if (!isLoggable(level)) {
            return;
        }
        String text = "[" + tag + "] " + (msg == null ? "" : msg);
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(LogPrinterFactory.create(level), sTag, text);
    }

    public void v(String msg) {
        write(0, msg, null);
    }

    public void d(String msg) {
        write(1, msg, null);
    }

    public void i(String msg) {
        write(2, msg, null);
    }

    public void w(String msg) {
        write(3, msg, null);
    }

    public void e(String msg, Throwable t) {
        write(4, msg, t);
    }
}
