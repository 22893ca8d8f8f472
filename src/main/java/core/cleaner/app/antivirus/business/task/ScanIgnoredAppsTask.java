package core.cleaner.app.antivirus.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.antivirus.model.IgnoredApp;
import app.antivirus.task.IgnoredAppStore;
import app.file.util.AppUtils;
import core.app.main.antivirus.model.IgnoreListItem;

/**
 * Loads the ignore list, leaving out the apps no longer installed when asked to.
 */
public class ScanIgnoredAppsTask extends AsyncTask<Void, Void, List<IgnoreListItem>> {

    public interface Listener {
        void onLoadStart();

        void onLoadFinished(List<IgnoreListItem> items);
    }

    public final Context context;
    public final boolean installedOnly;
    public Listener listener;

    public ScanIgnoredAppsTask(Context context, boolean installedOnly) {
        this.context = context.getApplicationContext();
        this.installedOnly = installedOnly;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override
    public List<IgnoreListItem> doInBackground(Void... voids) {
        List<IgnoreListItem> items = new ArrayList<>();
        for (IgnoredApp ignoredApp : IgnoredAppStore.getInstance(context).getIgnoredApps()) {
            if (installedOnly && !AppUtils.isPackageInstalled(context, ignoredApp.packageName)) {
                continue;
            }
            String appName = AppUtils.getAppName(context, ignoredApp.packageName);
            items.add(new IgnoreListItem(ignoredApp.packageName,
                    TextUtils.isEmpty(appName) ? ignoredApp.packageName : appName));
        }
        return items;
    }

    @Override
    public void onPostExecute(List<IgnoreListItem> items) {
        if (listener != null) {
            listener.onLoadFinished(items);
        }
    }
}
