/*
 * Loads a sorted list of apps in the background and hands it to the callback on result. With
 * whitelistOnly it sorts the manager's whitelist; otherwise it lists installed apps, minus this
 * app and every whitelisted package, labelled from the package manager. A null callback means the
 * loaded list is dropped.
 */
package app.boost.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.cleaner.app.boost.business.GameBoostDataManager;
import app.boost.model.AppInfoItem;
import app.task.BaseTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListTask extends BaseTask {
    public AppListCallback callback;
    public GameBoostDataManager manager;
    public boolean whitelistOnly;

    public AppListTask(Context context, boolean whitelistOnly) {
        this.manager = GameBoostDataManager.getInstance(context);
        this.whitelistOnly = whitelistOnly;
    }

    @Override
    public Object runInBackground(Object[] params) {

        AppListResult result = new AppListResult();

        if (whitelistOnly) {
            List<AppInfoItem> list = manager.getWhitelist();
            // Collections.sort works in place, so the list object returned by getWhitelist is
            // itself reordered.
            Collections.sort(list);
            result.apps = list;
        }
        else {
            // Collect every installed app except this one
            List<ApplicationInfo> installedApplications = manager.packageManager.getInstalledApplications(0);
            List<AppInfoItem> list = new ArrayList<>();
            for (ApplicationInfo applicationInfo : installedApplications) {
                String packageName = applicationInfo.packageName;
                // Compared case-insensitively with this app's own package so it never appears in
                // its own list.
                if (manager.context.getPackageName().equalsIgnoreCase(packageName)) {
                    continue;
                }
                AppInfoItem appInfoItem = new AppInfoItem(packageName);
                // Setting label directly leaves sortKey null, so these items sort by their label
                // text in compareTo.
                appInfoItem.label = applicationInfo.loadLabel(manager.packageManager).toString();
                list.add(appInfoItem);
            }
            // removeAll matches through AppInfoItem.equals, which compares package names only, so
            // differing labels do not matter here.
            list.removeAll(manager.getWhitelist());
            Collections.sort(list);
            result.apps = list;
        }

        return result;
    }

    @Override
    public void onResult(Object result) {
        AppListResult listResult = (AppListResult)result;
        if (callback != null) {
            callback.onLoaded(listResult.apps);
        }
    }

    @Override
    public void onPrepare() {
        if (callback != null) {
            callback.onError(taskId);
        }
    }

    public interface AppListCallback {
        void onError(String taskId);
        void onLoaded(List<AppInfoItem> apps);
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing task.
     */
    public class AppListResult {
        public List<AppInfoItem> apps;
    }
}
