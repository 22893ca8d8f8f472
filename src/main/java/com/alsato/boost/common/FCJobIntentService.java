/*
 * Gives services a JobIntentService base whose static enqueue helper reports an
 * IllegalArgumentException from scheduling instead of throwing it.
 */
package com.alsato.boost.common;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.ThinkJobIntentService;

import com.welvelix.common.CrashReporter;

public abstract class FCJobIntentService extends ThinkJobIntentService {

    public static void enqueueWork(@NonNull Context context, @NonNull Class cls, int jobId, @NonNull Intent work) {
        // On that exception the work is not queued and the caller gets no signal; the exception
        // only goes to CrashReporter.
        try {
            JobIntentService.enqueueWork(context, cls, jobId, work);
        } catch (IllegalArgumentException e) {
            // Should not crash here
            CrashReporter.getInstance().recordException(e);
        }
    }
}
