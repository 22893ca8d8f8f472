/*
 * Adds or removes one app's row in game_boost_app in the background and, when the change succeeds,
 * sets the manager's cachedApps to null. The callback hears only successful toggles; a failed
 * insert or delete produces no call at all.
 */
package app.boost.task;

import android.content.ContentValues;
import android.content.Context;

import com.cleaner.app.boost.business.GameBoostDataManager;
import app.boost.model.AppInfoItem;
import com.cleaner.app.common.db.DatabaseHelper;
import app.task.BaseTask;

public class GameBoostToggleTask extends BaseTask {
    public ToggleCallback callback;
    public GameBoostDataManager manager;
    public boolean enable;
    public AppInfoItem app;

    public GameBoostToggleTask(Context context, boolean enable, AppInfoItem appInfoItem) {
        manager = GameBoostDataManager.getInstance(context);
        this.enable = enable;
        this.app = appInfoItem;
    }

    @Override
    public Object runInBackground(Object[] params) {
        boolean success = true;
        if (enable) {
            DatabaseHelper databaseHelper = manager.databaseHelper;
            ContentValues values = new ContentValues();
            values.put("package_name", app.packageName);
            values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
            // insert returns -1 on failure, which the UNIQUE package_name constraint causes when
            // the package is already stored.
            if (databaseHelper.dataHelper.getWritableDatabase().insert("game_boost_app", null, values) == -1L) {
                success = false;
            }
            if (success) {
                manager.cachedApps = null;
            }
        } else {
            // Deletion counts as success only when at least one row matched this package name;
            // zero rows removed means failure and cachedApps is left as it was.
            if (manager.databaseHelper.dataHelper.getReadableDatabase().delete("game_boost_app", "package_name=? ", new String[]{app.packageName}) <= 0) {
                success = false;
            }
            if (success) {
                manager.cachedApps = null;
            }
        }
        return success;
    }

    @Override
    public void onResult(Object result) {
        // runInBackground always returns a non-null Boolean, so the unboxing below cannot meet
        // null.
        Boolean success = (Boolean)result;
        if (callback != null) {
            if (success) {
                callback.onSuccess(app);
            }
        }

    }

    public interface ToggleCallback {
        void onSuccess(AppInfoItem app);
    }
}
