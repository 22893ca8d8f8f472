package com.alsato.boost.application;

import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

/**
 * Robolectric takes this in place of MainApplication: on a phone the library's start-up provider sets up
 * WorkManager before the application starts; here it is set up first, running work on the calling thread.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        // each test has a new application: the one before it leaves its WorkManager behind
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(this, new Configuration.Builder()
                .setMinimumLoggingLevel(Log.WARN)
                .setExecutor(Runnable::run)
                .build());
        super.onCreate();
    }
}
