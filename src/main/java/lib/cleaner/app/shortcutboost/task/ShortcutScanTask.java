package lib.cleaner.app.shortcutboost.task;

import android.content.Context;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.cleaner.app.boost.MemoryManager;

import app.task.BaseTask;
import lib.cleaner.app.booster.BoostManager;

/**
 * The one-tap boost: finds the apps running in the background and stops them.
 */
public class ShortcutScanTask extends BaseTask<Void, Void, ShortcutScanTask.BoostResult> {
    public final Context context;
    public ScanCallback callback;

    public ShortcutScanTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onPrepare() {
        if (callback != null) {
            callback.onScanStart();
        }
    }

    @Override
    public BoostResult runInBackground(Void... params) {
        MemoryManager memoryManager = MemoryManager.getInstance(context);
        MemoryManager.RunningAppsResult runningApps = memoryManager.scanRunningApps(null);
        BoostResult result = new BoostResult();
        result.isAppMode = runningApps.isAppMode;
        result.appsCleaned = memoryManager.appController.killApps(runningApps.runningApps, true);
        for (RunningApp app : runningApps.runningApps) {
            result.memoryCleaned += app.memorySize;
        }
        BoostManager.getInstance(context).markBoosted();
        return result;
    }

    @Override
    public void onResult(BoostResult result) {
        if (callback != null) {
            callback.onScanComplete(result.isAppMode, result.memoryCleaned, result.appsCleaned);
        }
    }

    public static class BoostResult {
        public boolean isAppMode;
        public long memoryCleaned;
        public int appsCleaned;
    }

    public interface ScanCallback {
        void onScanStart();

        void onScanComplete(boolean isAppMode, long memoryCleaned, int appsCleaned);
    }
}
