package shared.feature.core.phoneboost.business.task;

import android.content.Context;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.cleaner.app.boost.MemoryManager;

import java.util.ArrayList;
import java.util.Collection;

import app.task.BaseTask;

/**
 * Stops the given background apps (the phone boost whitelist spared); without apps, stops all found.
 */
public class BoostTask extends BaseTask<Void, Void, long[]> {
    public final Context context;
    public final Collection<RunningApp> runningApps;
    public BoostTaskListener listener;

    public BoostTask(Context context, Collection<RunningApp> runningApps) {
        this.context = context.getApplicationContext();
        this.runningApps = runningApps;
    }

    @Override
    public void onPrepare() {
        if (listener != null) {
            listener.onStart(context.getPackageName());
        }
    }

    @Override
    public long[] runInBackground(Void... params) {
        MemoryManager memoryManager = MemoryManager.getInstance(context);
        Collection<RunningApp> apps = runningApps;
        if (apps == null) {
            apps = new ArrayList<>(memoryManager.scanRunningApps(null).runningApps);
        }
        int killed = memoryManager.appController.killApps(apps, true);
        long released = 0;
        for (RunningApp app : apps) {
            released += app.memorySize;
        }
        return new long[]{released, killed};
    }

    @Override
    public void onResult(long[] result) {
        if (listener != null) {
            listener.onComplete(result[0], (int) result[1]);
        }
    }

    public interface BoostTaskListener {
        void onStart(String currentApp);

        void onComplete(long killedMemorySize, int killedAppCount);
    }
}
