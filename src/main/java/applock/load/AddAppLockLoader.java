package applock.load;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alsato.boost.applock.business.AppLockManager;
import com.alsato.boost.applock.model.AppInfo;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import app.lock.model.AppLockItem;
import app.lock.ui.adapter.AppListItem;
import app.lock.ui.adapter.AppListSection;
import app.lock.ui.adapter.AppSectionGroup;
import app.lock.ui.adapter.AppSectionList;
import app.task.BaseTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the apps that are not locked yet, the suggested ones in a section of their own.
 */
public class AddAppLockLoader extends BaseTask<Void, Void, List<AppListItem>> {

    public interface AddAppLockListener {
        void onPrepare();

        void onLoadFinish(List<AppListItem> items);
    }

    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public AddAppLockListener listener;

    public AddAppLockLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onPrepare() {
        if (listener != null) {
            listener.onPrepare();
        }
    }

    @Override
    public List<AppListItem> runInBackground(Void... voids) {
        AppLockManager manager = AppLockManager.getInstance(context);
        Set<String> lockedPackages = new HashSet<>();
        for (AppLockItem item : manager.getLockedApps()) {
            lockedPackages.add(item.packageName);
        }
        List<AppInfo> recommended = manager.getRecommendApps();

        AppListSection suggested = new AppSectionGroup();
        suggested.label = context.getString(R.string.title_suggested_apps);
        suggested.apps = new ArrayList<>();
        AppListSection others = new AppSectionList();
        others.label = context.getString(R.string.title_other_apps);
        others.apps = new ArrayList<>();
        for (AppInfo app : manager.getLaunchableApps()) {
            if (lockedPackages.contains(app.packageName)) {
                continue;
            }
            if (recommended.contains(app)) {
                suggested.apps.add(app);
            } else {
                others.apps.add(app);
            }
        }

        List<AppListItem> items = new ArrayList<>();
        items.add(suggested);
        items.add(others);
        return items;
    }

    @Override
    public void onResult(List<AppListItem> items) {
        if (listener != null) {
            listener.onLoadFinish(items);
        }
    }
}
