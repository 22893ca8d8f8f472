package com.alsato.boost.phoneboost.monitor;

import android.content.Context;
import android.os.SystemClock;

import com.alsato.boost.autoboost.ui.activity.SuggestBoostActivity;
import com.cleaner.app.boost.MemoryManager;
import com.cleaner.app.boost.business.GameBoostDataManager;
import com.welvelix.common.Logger;

import app.boost.core.autoboost.config.AutoBoostSettings;
import app.boost.model.MemoryInfo;
import app.cleaner.boost.autoboost.config.AutoBoostConfig;

/**
 * While monitoring, looks at the memory use once an auto boost interval; with the auto boost on and the
 * memory loaded, it suggests stopping the apps running in the background.
 */
public class MemoryMonitor {
    public static final Logger gDebug = Logger.create(MemoryMonitor.class);
    public static final int HIGH_USAGE_PERCENT = 80;

    public final Context context;
    public volatile boolean monitoring = false;
    public volatile long startTime;
    public long lastRemindTime = 0;

    public MemoryMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public void stopMonitoring() {
        monitoring = false;
        gDebug.d("stopMonitorMemory");
    }

    public void restartMonitoring() {
        monitoring = true;
        startTime = SystemClock.elapsedRealtime();
        new MonitorThread(startTime).start();
    }

    /**
     * @return whether the boost was suggested
     */
    public boolean checkMemory() {
        if (!AutoBoostSettings.isEnabled(context)) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - lastRemindTime < AutoBoostConfig.getAutoBoostInterval(context)) {
            return false;
        }
        MemoryInfo memoryInfo = GameBoostDataManager.getInstance(context).getMemoryInfo();
        if (memoryInfo.total <= 0 || memoryInfo.getUsedPercent() < HIGH_USAGE_PERCENT) {
            return false;
        }
        MemoryManager.RunningAppsResult result = MemoryManager.getInstance(context).scanRunningApps(null);
        if (result.runningApps.isEmpty()) {
            return false;
        }
        lastRemindTime = now;
        SuggestBoostActivity.remindAutoBoost(context, result.memorySize, result.isAppMode, result.runningApps);
        return true;
    }

    /**
     * Samples the memory use until monitoring stops or starts again from another thread.
     */
    public class MonitorThread extends Thread {
        public final long threadStartTime;

        public MonitorThread(long startTime) {
            super("MemoryMonitor");
            this.threadStartTime = startTime;
            setDaemon(true);
        }

        @Override
        public void run() {
            while (monitoring && startTime == threadStartTime) {
                try {
                    Thread.sleep(AutoBoostConfig.getAutoBoostInterval(context));
                } catch (InterruptedException e) {
                    return;
                }
                if (monitoring && startTime == threadStartTime) {
                    try {
                        checkMemory();
                    } catch (Exception e) {
                        gDebug.error("Fail to check memory", e);
                    }
                }
            }
        }
    }
}
