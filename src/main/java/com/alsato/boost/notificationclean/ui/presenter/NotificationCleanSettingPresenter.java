package com.alsato.boost.notificationclean.ui.presenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cleaner.core.notificationclean.business.NotificationCacheManager;
import app.cleaner.main.notification.ui.contract.SettingPresenterContract;
import app.cleaner.main.notification.ui.contract.SettingViewContract;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import d.h.a.v.d.NotificationAppInfo;

/**
 * Lists the launchable apps with whether their notifications are cleaned, and switches that per app.
 */
public class NotificationCleanSettingPresenter extends BasePresenter<SettingViewContract> implements SettingPresenterContract {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadApps(final PackageManager packageManager) {
        final SettingViewContract view = getView();
        if (view == null) {
            return;
        }
        view.showLoading();
        final NotificationCacheManager cacheManager = NotificationCacheManager.getInstance(view.getContext());
        final String ownPackage = view.getContext().getPackageName();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                Set<String> seen = new HashSet<>();
                final List<NotificationAppInfo> apps = new ArrayList<>();
                for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
                    String packageName = info.activityInfo.packageName;
                    if (packageName.equals(ownPackage) || !seen.add(packageName)) {
                        continue;
                    }
                    apps.add(new NotificationAppInfo(packageName, String.valueOf(info.loadLabel(packageManager)),
                            cacheManager.getAppConfig(packageName).interceptType));
                }
                final Collator collator = Collator.getInstance();
                Collections.sort(apps, new Comparator<NotificationAppInfo>() {
                    @Override
                    public int compare(NotificationAppInfo o1, NotificationAppInfo o2) {
                        return collator.compare(o1.appName, o2.appName);
                    }
                });
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SettingViewContract view = getView();
                        if (view != null) {
                            view.showAppList(apps);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void switchIntercept(final NotificationAppInfo appInfo) {
        SettingViewContract view = getView();
        if (view == null) {
            return;
        }
        appInfo.interceptState = appInfo.interceptState == 1 ? 0 : 1;
        final NotificationCacheManager cacheManager = NotificationCacheManager.getInstance(view.getContext());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                cacheManager.setAppIntercepted(appInfo.packageName, appInfo.interceptState == 1);
            }
        });
    }
}
