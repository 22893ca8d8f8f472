package com.welvelix.common;

/**
 * {@link Logger} under the name some callers know it by.
 */
public class TraceLogger extends Logger {
    public TraceLogger(String tag) {
        super(tag);
    }

    public static TraceLogger forClass(Class<?> cls) {
        return new TraceLogger(cls.getSimpleName());
    }

    public static TraceLogger createLogger(Class<?> cls) {
        return forClass(cls);
    }
}
