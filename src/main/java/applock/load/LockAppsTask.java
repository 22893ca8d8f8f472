package applock.load;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alsato.boost.applock.business.AppLockManager;
import com.alsato.boost.applock.model.AppInfo;

import app.task.BaseTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Adds the chosen apps to the locked apps.
 */
public class LockAppsTask extends BaseTask<Void, Void, Set<AppInfo>> {

    public interface LockAppsListener {
        void onPrepare();

        void onFinish(Set<AppInfo> resultSet);
    }

    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public final Set<AppInfo> apps;
    public LockAppsListener listener;

    public LockAppsTask(Context context, Set<AppInfo> apps) {
        this.context = context.getApplicationContext();
        this.apps = apps;
    }

    @Override
    public void onPrepare() {
        if (listener != null) {
            listener.onPrepare();
        }
    }

    @Override
    public Set<AppInfo> runInBackground(Void... voids) {
        List<String> packageNames = new ArrayList<>();
        for (AppInfo app : apps) {
            packageNames.add(app.packageName);
        }
        AppLockManager.getInstance(context).saveLockedApps(packageNames);
        return apps;
    }

    @Override
    public void onResult(Set<AppInfo> resultSet) {
        if (listener != null) {
            listener.onFinish(resultSet);
        }
    }
}
