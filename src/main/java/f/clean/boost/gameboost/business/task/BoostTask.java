package f.clean.boost.gameboost.business.task;

import android.content.Context;

import com.alsato.boost.gameboost.model.GameApp;
import com.alsato.boost.phoneboost.model.RunningApp;
import com.cleaner.app.boost.MemoryManager;

import java.util.List;

import app.task.BaseTask;

/**
 * Frees memory for a game: stops the other apps running in the background (the phone boost whitelist spared).
 */
public class BoostTask extends BaseTask<Void, Void, Long> {
    public final Context context;
    public final GameApp gameApp;
    public Listener listener;

    public BoostTask(Context context, GameApp gameApp) {
        this.context = context.getApplicationContext();
        this.gameApp = gameApp;
    }

    @Override
    public Long runInBackground(Void... params) {
        MemoryManager memoryManager = MemoryManager.getInstance(context);
        List<RunningApp> runningApps = memoryManager.scanRunningApps(null).runningApps;
        runningApps.remove(new RunningApp(gameApp.packageName));
        memoryManager.appController.killApps(runningApps, true);
        long released = 0;
        for (RunningApp app : runningApps) {
            released += app.memorySize;
        }
        return released;
    }

    @Override
    public void onResult(Long released) {
        if (listener != null) {
            listener.onBoostComplete(gameApp, released);
        }
    }

    public interface Listener {
        void onBoostComplete(GameApp gameApp, long releasedMemory);
    }
}
