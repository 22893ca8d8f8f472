package com.welvelix.common;

/**
 * {@link Logger} under the name some callers know it by.
 */
public class Logger2 extends Logger {
    /**
     * Whether this build logs debug messages; read once by classes that cache it.
     */
    public static final boolean DEBUG = false;

    public static boolean enabled = true;

    public Logger2(String tag) {
        super(tag);
    }

    public static Logger2 forClass(Class<?> cls) {
        return new Logger2(cls.getSimpleName());
    }

    public static Logger2 create(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger2 createLogger(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger2 createForClass(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger2 fromClass(Class<?> cls) {
        return forClass(cls);
    }

    public static Logger2 getLogger(Class<?> cls) {
        return forClass(cls);
    }

    public static String tagOf(String name) {
        return name;
    }
}
