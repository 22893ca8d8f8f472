package com.alsato.boost.main.business;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.alsato.boost.toolbar.CallBlockManager;
import com.toolkit.common.AppLog;
import com.toolkit.common.PeriodicTaskScheduler;

/**
 * Keeps the app's background work going when the system wakes it: brings the toolbar back when it
 * is on, and runs the periodic work that is due.
 */
public class KAWorker extends Worker {
    public static final AppLog gDebug = new AppLog("KAWorker");

    public KAWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        gDebug.d("doWork: " + getInputData().getString("name"));
        Context context = getApplicationContext();
        CallBlockManager.getInstance(context).init();
        PeriodicTaskScheduler.getInstance().runTasks(context, System.currentTimeMillis());
        return Result.success();
    }
}
