package com.alsato.boost.application.module;

import android.app.Application;

import com.welvelix.common.appupdate.UpdateController;

import app.antivirus.task.AppInstallListener;
import app.common.monitor.AppChangeCallback;

/**
 * The main screen's start-up: the in-app update check, and the realtime scan of newly installed apps.
 */
public class MainModule extends AppModule {
    @Override
    public void init(Application application) {
        UpdateController.getInstance().init(application);
        AppChangeCallback.getInstance(application).addListener(new AppInstallListener());
    }
}
