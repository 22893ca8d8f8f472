package com.alsato.boost.phoneboost;

import android.content.Context;

import com.alsato.boost.phoneboost.monitor.MemoryMonitor;

/**
 * Holds the app's memory monitor.
 */
public class MemoryUsageManager {
    public static MemoryUsageManager instance;

    public final Context context;
    public final MemoryMonitor memoryMonitor;

    public static MemoryUsageManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            synchronized (MemoryUsageManager.class) {
                if (instance == null || instance.context != appContext) {
                    instance = new MemoryUsageManager(appContext);
                }
            }
        }
        return instance;
    }

    public MemoryUsageManager(Context context) {
        this.context = context;
        this.memoryMonitor = new MemoryMonitor(context);
    }
}
