package com.alsato.boost.applock;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alsato.boost.applock.service.LockMonitorController;

/**
 * The app lock at app start: holds the controller of the monitor that guards the locked apps.
 */
public class AppLockController {

    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockController instance;

    public final Context context;
    public final LockMonitorController monitorController;

    public AppLockController(Context context) {
        this.context = context.getApplicationContext();
        monitorController = new LockMonitorController(this.context);
    }

    public static AppLockController getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockController.class) {
                if (instance == null) {
                    instance = new AppLockController(context);
                }
            }
        }
        return instance;
    }
}
