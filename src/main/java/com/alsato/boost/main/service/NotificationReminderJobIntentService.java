/*
 * Background job that, for each work item, runs the usage-based reminder check and then the diary
 * report check at the current time.
 */
package com.alsato.boost.main.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.cleaner.core.common.BaseJobIntentService;
import app.cleaner.core.main.reminder.UsageTracker;
import cysarel.report.AppDiaryReport;

public class NotificationReminderJobIntentService extends BaseJobIntentService {

    public static final int JOB_ID = 0;

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // The incoming intent's contents are ignored; every work item runs the same two checks in
        // this order.
        UsageTracker.getInstance(this).remindIfNeeded();
        AppDiaryReport.showReportIfDue(this, System.currentTimeMillis());
    }
}
