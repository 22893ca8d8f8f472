package com.alsato.boost.application;

import com.toolkit.common.AppLog;

import app.file.util.ServiceStarter;

/**
 * Logs whether the main service could be started.
 */
public class MainServiceCallback implements ServiceStarter.StartResultCallback {
    public static final AppLog gDebug = new AppLog("MainServiceCallback");
    public static final MainServiceCallback INSTANCE = new MainServiceCallback();

    @Override
    public void onResult(boolean success) {
        gDebug.d("Main service started: " + success);
    }
}
