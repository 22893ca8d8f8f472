package com.alsato.boost.phoneboost.ui.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cleaner.app.boost.MemoryManager;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.boost.model.AppInfoItem;
import app.task.BaseTask;
import core.app.main.boost.ui.contract.AppListView;
import core.app.main.boost.ui.contract.WhiteListMainActions;
import core.app.main.boost.ui.contract.WhiteListMainView;

/**
 * The apps on the phone boost whitelist; removing one lets the boost stop it again.
 */
public class PhoneBoostWhiteListMainPresenter extends BasePresenter<WhiteListMainView> implements WhiteListMainActions {
    public LoadAppsTask loadTask;

    @Override
    public void onStart() {
        loadApps();
    }

    @Override
    public void loadApps() {
        WhiteListMainView view = getView();
        if (view == null) {
            return;
        }
        loadTask = new LoadAppsTask(this, view.getContext(), true);
        TaskExecutor.execute(loadTask);
    }

    @Override
    public void removeApp(AppInfoItem appInfoItem) {
        WhiteListMainView view = getView();
        if (view == null) {
            return;
        }
        MemoryManager.getInstance(view.getContext()).removeFromWhitelist(appInfoItem.packageName);
        view.onAppRemoved(appInfoItem);
    }

    /**
     * Lists the installed apps on the whitelist, or (when {@code whitelisted} is false) those not on it, by name.
     */
    public static List<AppInfoItem> listApps(Context context, boolean whitelisted) {
        Set<String> whitelist = MemoryManager.getInstance(context).getWhitelist();
        PackageManager packageManager = context.getPackageManager();
        List<AppInfoItem> apps = new ArrayList<>();
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            String packageName = applicationInfo.packageName;
            if (packageName.equals(context.getPackageName()) || whitelist.contains(packageName) != whitelisted) {
                continue;
            }
            AppInfoItem app = new AppInfoItem(packageName);
            app.getLabel(context);
            apps.add(app);
        }
        Collections.sort(apps);
        return apps;
    }

    public static class LoadAppsTask extends BaseTask<Void, Void, List<AppInfoItem>> {
        public final BasePresenter<? extends AppListView> presenter;
        public final Context context;
        public final boolean whitelisted;

        public LoadAppsTask(BasePresenter<? extends AppListView> presenter, Context context, boolean whitelisted) {
            this.presenter = presenter;
            this.context = context.getApplicationContext();
            this.whitelisted = whitelisted;
        }

        @Override
        public void onPrepare() {
            AppListView view = presenter.getView();
            if (view != null) {
                view.showLoading();
            }
        }

        @Override
        public List<AppInfoItem> runInBackground(Void... params) {
            return listApps(context, whitelisted);
        }

        @Override
        public void onResult(List<AppInfoItem> apps) {
            AppListView view = presenter.getView();
            if (view != null) {
                view.showApps(apps);
            }
        }
    }
}
