package applock.load;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alsato.boost.applock.business.AppLockManager;

import app.lock.model.AppLockItem;
import app.task.BaseTask;

import java.util.List;

/**
 * Loads the locked apps with their names.
 */
public class LockedAppsLoader extends BaseTask<Void, Void, List<AppLockItem>> {

    public interface Listener {
        void onLoaded(List<AppLockItem> items);
    }

    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public Listener listener;

    public LockedAppsLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public List<AppLockItem> runInBackground(Void... voids) {
        List<AppLockItem> items = AppLockManager.getInstance(context).getLockedApps();
        for (AppLockItem item : items) {
            item.loadLabel(context);
        }
        return items;
    }

    @Override
    public void onResult(List<AppLockItem> items) {
        if (listener != null) {
            listener.onLoaded(items);
        }
    }
}
