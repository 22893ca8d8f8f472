package shared.common.base;

import android.os.AsyncTask;

import com.welvelix.common.TaskExecutor;

/**
 * {@link TaskExecutor} under the name the auto boost knows it by.
 */
public class AsyncTaskRunner {

    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return TaskExecutor.execute(task, params);
    }
}
