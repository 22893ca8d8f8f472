package com.toolkit.common;

import android.content.Context;
import android.content.Intent;

import com.alsato.boost.common.FCJobIntentService;
import com.alsato.boost.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;
import com.alsato.boost.similarphoto.service.CleanPhotoRecycleBinJobIntentService;
import com.alsato.boost.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;

import com.welvelix.common.config.PreferenceStore;
import com.welvelix.common.dailyreport.DRService;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

import app.main.core.lib.tools.app.holder.AppHolder;

import newscontrol.NewsController;

/**
 * Runs the app's periodic work every few hours while the process lives: the daily report goes out
 * at most once a day.
 */
public class PeriodicTaskScheduler {
    public static final AppLog gDebug = new AppLog("PeriodicTaskScheduler");
    public static final int DAILY_REPORT_JOB_ID = 1301;
    public static final int CLEAN_RECYCLE_BIN_JOB_ID = 1310;
    public static final long DAILY_REPORT_INTERVAL = TimeUnit.DAYS.toMillis(1);
    public static final PreferenceStore store = new PreferenceStore("periodic_task");
    private static volatile PeriodicTaskScheduler sInstance;

    public Timer timer;
    public int runCount;

    public static PeriodicTaskScheduler getInstance() {
        if (sInstance == null) {
            synchronized (PeriodicTaskScheduler.class) {
                if (sInstance == null) {
                    sInstance = new PeriodicTaskScheduler();
                }
            }
        }
        return sInstance;
    }

    /**
     * One run of the periodic work; returns whether the daily report was started.
     */
    public boolean runTasks(Context context, long now) {
        runCount++;
        gDebug.d("Periodic run " + runCount);
        long lastReportTime = store.getLong(context, "last_daily_report_time", 0);
        if (now - lastReportTime < DAILY_REPORT_INTERVAL && now >= lastReportTime) {
            return false;
        }
        store.setLong(context, "last_daily_report_time", now);
        NewsController.getInstance().fetchAndSchedule(context);
        FCJobIntentService.enqueueWork(context, DRService.class, DAILY_REPORT_JOB_ID, new Intent(context, DRService.class));
        FCJobIntentService.enqueueWork(context, CleanScreenshotRecycleBinJobIntentService.class, CLEAN_RECYCLE_BIN_JOB_ID, new Intent());
        FCJobIntentService.enqueueWork(context, CleanFileRecycleBinJobIntentService.class, CLEAN_RECYCLE_BIN_JOB_ID + 1, new Intent());
        FCJobIntentService.enqueueWork(context, CleanPhotoRecycleBinJobIntentService.class, CLEAN_RECYCLE_BIN_JOB_ID + 2, new Intent());
        return true;
    }

    public void run() {
        if (AppHolder.context != null) {
            runTasks(AppHolder.context, System.currentTimeMillis());
        }
    }
}
