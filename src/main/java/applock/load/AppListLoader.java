package applock.load;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alsato.boost.applock.business.AppLockManager;

import app.file.util.AppUtils;
import app.lock.model.AppLockItem;
import app.task.BaseTask;
import lib.boost.core.applock.model.AppIconInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the locked apps that are still installed, with their names.
 */
public class AppListLoader extends BaseTask<Void, Void, List<AppIconInfo>> {

    public interface AppListListener {
        void onPrepare();

        void onFinish(List<AppIconInfo> apps);
    }

    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public AppListListener listener;

    public AppListLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onPrepare() {
        if (listener != null) {
            listener.onPrepare();
        }
    }

    @Override
    public List<AppIconInfo> runInBackground(Void... voids) {
        List<AppIconInfo> apps = new ArrayList<>();
        for (AppLockItem item : AppLockManager.getInstance(context).getLockedApps()) {
            if (AppUtils.isPackageInstalled(context, item.packageName)) {
                AppIconInfo app = new AppIconInfo(item.packageName);
                app.loadLabel(context);
                apps.add(app);
            }
        }
        return apps;
    }

    @Override
    public void onResult(List<AppIconInfo> apps) {
        if (listener != null) {
            listener.onFinish(apps);
        }
    }
}
