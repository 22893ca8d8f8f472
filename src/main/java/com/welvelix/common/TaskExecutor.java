package com.welvelix.common;

import android.os.AsyncTask;

/**
 * Runs the app's async tasks in parallel on the shared thread pool.
 */
public class TaskExecutor {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
