package com.alsato.boost.application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welvelix.common.CrashReporter;

/**
 * Hands the exceptions the app survives to Firebase Crashlytics.
 */
public class CrashlyticsReportHandler implements CrashReporter.Handler {
    public final FirebaseCrashlytics crashlytics;

    public CrashlyticsReportHandler(FirebaseCrashlytics crashlytics) {
        this.crashlytics = crashlytics;
    }

    @Override
    public void recordException(Throwable throwable) {
        crashlytics.recordException(throwable);
    }
}
