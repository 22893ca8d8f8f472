/*
 * Handles a queued job by handing one recycle-bin task to the shared RecycleBinController's
 * executor. onHandleWork gets the controller lazily on first use, keeps it for later calls, and
 * returns without waiting, so the work runs on that executor and not on the job's thread.
 */
package com.alsato.boost.screenshotclean.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import handlers.ServiceCallback;

import app.cleaner.core.common.BaseJobIntentService;

import com.welvelix.common.Logger;

import recyclebin.RecycleBinController;

import tasks.IndexedTask;

public class CleanScreenshotRecycleBinJobIntentService extends BaseJobIntentService {
    public static final Logger LOG = new Logger("CleanScreenshotRecycleBinJobIntentService");

    public RecycleBinController recycleBin;

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        if (this.recycleBin == null) {
            // Uses the application context so the long-lived controller does not hold onto this
            // service.
            this.recycleBin = RecycleBinController.getInstance(this.getApplicationContext());
        }
        RecycleBinController recycleBin = this.recycleBin;
        ServiceCallback callback = new ServiceCallback(
                this,
                1
        );
        recycleBin.executor.execute(new IndexedTask(11, recycleBin, callback));
    }
}
