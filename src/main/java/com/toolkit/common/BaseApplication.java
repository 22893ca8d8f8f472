package com.toolkit.common;

import android.app.Application;

/**
 * The application class the start-up framework is built on.
 */
public abstract class BaseApplication extends Application {
}
