package com.welvelix.common;

/**
 * Hands exceptions that the app survives on to the crash report service the app installs.
 */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public interface Handler {
        void recordException(Throwable throwable);
    }

    public Handler handler;

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Handler current = handler;
        if (current != null) {
            current.recordException(throwable);
        }
    }
}
