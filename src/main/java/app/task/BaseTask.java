/*
 * AsyncTask base that seals the lifecycle methods and offers simpler hooks: onPrepare on the main
 * thread before work, runInBackground on a worker thread, and onResult with the outcome. Each task
 * gets a random id and is held in TaskRegistry by weak reference from start until its result is
 * delivered.
 */
package app.task;

import android.os.AsyncTask;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.UUID;

public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements TaskState  {

    public String taskId;

    public Handler handler;

    public BaseTask() {
        this.taskId = UUID.randomUUID().toString();
    }

    @Override
    public boolean isRunning() {
        return getStatus() == Status.RUNNING;
    }

    @Override
    public final Result doInBackground(Params... params) {
        final Result result = runInBackground(params);

        // runInBackground에서 먼저 cancel 수행한 경우 즉시 만족하므로 onPostExecute 호출해줌
        if (isCancelled()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(result);
                }
            });
        }

        return result;
    }

    @Override
    public final void onPostExecute(Result result) {
        TaskRegistry.getInstance().tasks.remove(taskId);
        onResult(result);
    }

    @Override
    public final void onPreExecute() {
        // Registering on the main thread before work starts guarantees the entry exists when
        // onPostExecute removes it; the Handler made next binds to this thread's looper.
        TaskRegistry.getInstance().tasks.put(taskId, new WeakReference<>(this));

        // 결과 전달을 위해
        handler = new Handler();

        onPrepare();
    }

    public abstract Result runInBackground(Params... params);

    public void onPrepare() {
    }

    public abstract void onResult(Result result);
}
