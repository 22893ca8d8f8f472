package com.alsato.boost.application.module;

import android.app.Application;

import com.welvelix.common.appupdate.UpdateController;

/**
 * The main screen's start-up: the in-app update check.
 */
public class MainModule extends AppModule {
    @Override
    public void init(Application application) {
        UpdateController.getInstance().init(application);
    }
}
