/*
 * Frees memory for a given set of running apps in the background through MemoryManager and reports
 * the bytes released and an app count to the listener. onPrepare forwards the start and onResult
 * the outcome; both are skipped when listener is null.
 */
package app.boost.task;

import android.content.Context;

import com.alsato.boost.phoneboost.model.RunningApp;

import com.cleaner.app.boost.MemoryManager;
import app.task.BaseTask;

import java.util.Collection;

public class CleanMemoryTask extends BaseTask {

    public Collection<RunningApp> apps;
    public MemoryManager memoryManager;
    public CleanCallback listener;

    public CleanMemoryTask(Context context, Collection<RunningApp> apps) {
        memoryManager = MemoryManager.getInstance(context);
        this.apps = apps;
    }

    @Override
    public Object runInBackground(Object[] params) {
        return (Long)memoryManager.cleanMemory(apps);
    }

    @Override
    public void onResult(Object result) {

        if (listener != null) {
            long released = (long)result;
            // killed is the size of the collection passed in, not a count returned by cleanMemory;
            // a null collection reports 0.
            int killed = apps != null ? apps.size() : 0;
            listener.onResult(released, killed);
        }
    }

    @Override
    public void onPrepare() {
        if (listener != null) {
            listener.onPrepare();
        }
    }

    public interface CleanCallback {
        void onPrepare();
        void onResult(long released, int killed);
    }
}
