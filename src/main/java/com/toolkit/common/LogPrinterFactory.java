package com.toolkit.common;

/**
 * Turns an {@link AppLog} level (0 verbose .. 4 error) into the printer's priority, which is the
 * Android log priority (2 verbose .. 6 error).
 */
public class LogPrinterFactory {
    public static int create(int level) {
        return Math.max(0, Math.min(4, level)) + 2;
    }
}
