package com.alsato.boost.application.module;

import android.app.Application;
import android.content.Context;

/**
 * One area of the app as the application starts it: set up in every process start, told of a fresh
 * install or of an upgrade from an older version, and told when the application is created.
 */
public abstract class AppModule {
    public void init(Application application) {
    }

    public void onFreshInstall(Context context, int versionCode) {
    }

    public void onUpgrade(Context context, int oldVersionCode, int newVersionCode) {
    }

    public void onApplicationCreated(Application application) {
    }
}
