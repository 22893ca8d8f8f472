package applock.load;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alsato.boost.applock.business.AppLockManager;
import com.alsato.boost.applock.model.AppInfo;

import app.task.BaseTask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the apps for the first app lock page; the suggested apps come chosen.
 */
public class InitAppLockLoader extends BaseTask<Void, Void, List<AppInfo>> {

    public interface Listener {
        void onLoaded(List<AppInfo> apps, Set<AppInfo> suggestedApps);
    }

    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public Listener listener;
    public Set<AppInfo> suggestedApps;

    public InitAppLockLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public List<AppInfo> runInBackground(Void... voids) {
        AppLockManager manager = AppLockManager.getInstance(context);
        suggestedApps = new HashSet<>(manager.getRecommendApps());
        return manager.getLaunchableApps();
    }

    @Override
    public void onResult(List<AppInfo> apps) {
        if (listener != null) {
            listener.onLoaded(apps, suggestedApps);
        }
    }
}
