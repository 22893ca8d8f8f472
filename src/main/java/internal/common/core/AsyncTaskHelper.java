package internal.common.core;

import android.os.AsyncTask;

import com.welvelix.common.TaskExecutor;

/**
 * Runs AsyncTasks on the parallel pool.
 */
public class AsyncTaskHelper {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> executeParallel(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return TaskExecutor.execute(task, params);
    }
}
