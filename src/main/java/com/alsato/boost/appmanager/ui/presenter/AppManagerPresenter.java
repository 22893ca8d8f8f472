/*
 * Drives the app manager screen: it loads the installed-app list in the background, then measures
 * each app's cache size into ScanStateHolder and AppCacheManager, and runs per-package storage
 * scans whose results go back to the view. onTakeView must run first; it resets the shared scan
 * state to NotReady and records whether usage access is missing. Selected packages are queued in
 * pendingPackages and handed to the view one at a time for uninstalling, and an empty queue leads
 * to a list reload or the finishing screen. Each background task is kept in a field so cancelTasks
 * can stop it.
 */
package com.alsato.boost.appmanager.ui.presenter;

import android.annotation.SuppressLint;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import base.app.main.appmanager.business.AppCacheManager;
import base.app.main.appmanager.business.AppManager;
import base.app.main.appmanager.business.PackageStatsObserver;
import base.app.main.appmanager.business.ScanStateHolder;
import base.app.main.appmanager.business.task.PackageSizeTask;
import base.app.main.appmanager.model.AppInfo;
import base.app.main.appmanager.model.AppStorageInfo;
import base.app.main.appmanager.ui.contract.AppManagerContract;
import base.app.main.appmanager.ui.contract.AppManagerView;
import shared.cleaner.app.common.AppDiaryNavigator;
import com.alsato.boost.common.glide.ImageLoader;
import org.greenrobot.eventbus.EventBus;
import com.welvelix.common.Logger2;
import com.welvelix.common.TaskExecutor;
import app.task.BaseTask;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.MvpView;
import app.file.util.FormatUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AppManagerPresenter extends BasePresenter implements AppManagerContract
{

    /**
     * Set in onTakeView; the tasks look up their own instance by context instead of using this
     * field.
     */
    public AppManager appManager;
    public AppListLoadTask appListTask;
    /**
     * Packages still to uninstall, in the iteration order of the set given to onPackagesSelected;
     * processNextPending takes them from the front and loadAppList empties the list.
     */
    public List<String> pendingPackages;
    /**
     * True while usage access is missing; refreshView compares it with the current state to detect
     * a grant and start the cache scan on the refresh that first sees it.
     */
    public boolean needsPermission = false;
    /**
     * Set by requestCacheScan, passed to the view with the next storage result and then cleared,
     * so the view can tell a requested scan from one started by scanSinglePackage.
     */
    public boolean scanRequested = false;
    //used for storage size
    public AppCacheScanTask cacheScanTask;
    public PackageSizeTask storageSizeTask;

    /**
     * Last list delivered by AppListLoadTask; startCacheScan does nothing while it is null, so no
     * cache scan runs before the first list load completes.
     */
    public List<AppInfo> apps;

    public static final Logger2 LOG = Logger2.getLogger(AppManagerPresenter.class);

    @Override
    public void onTakeView(MvpView mvpView)
    {
        final AppManagerView view = (AppManagerView) mvpView;
        LOG.debug("==> onTakeView");
        appManager = AppManager.getInstance(view.getContext());

        // Update sate and fire event
        ScanStateHolder stateHolder = ScanStateHolder.getInstance();
        // The state is reset and the old results cleared under the holder's lock, so a freshly
        // opened screen starts with no earlier scan results.
        synchronized (stateHolder)
        {
            stateHolder.state = ScanStateHolder.State.NotReady;
            EventBus.getDefault().post(new ScanStateHolder.StateChangedEvent());
            stateHolder.results.clear();
        }

        needsPermission = !AppManager.getInstance(view.getContext()).hasUsageAccess();
    }

    @Override
    public void refreshView()
    {
        final AppManagerView view = (AppManagerView) this.view;
        if (view == null)
        {
            return;
        }

        // Example: needsPermission was true from onTakeView and the user grants access and
        // returns; last is true and now is false, so the flag clears and the cache scan starts
        // before the content is shown.
        boolean lastNeedsPermission = needsPermission;
        boolean nowNeedsPermission = !AppManager.getInstance(view.getContext()).hasUsageAccess();

        if (lastNeedsPermission && !nowNeedsPermission)
        {
            //Now, already has permission to read system cache
            needsPermission = false;
            startCacheScan();
        }

        if (needsPermission)
        {
            view.showNeedPermission();
        }
        else
        {
            view.showContent();
        }
    }

    @Override
    public void cancelTasks()
    {
        // Each listener is nulled after cancel so a task that still reaches its result step has no
        // presenter callback to call; the field is cleared so a later start builds a fresh task.
        if (appListTask != null)
        {
            appListTask.cancel(true);
            appListTask.listener = null;
            appListTask = null;
        }

        if (cacheScanTask != null)
        {
            cacheScanTask.cancel(true);
            cacheScanTask.listener = null;
            cacheScanTask = null;
        }

        if (storageSizeTask != null)
        {
            storageSizeTask.cancel(true);
            storageSizeTask.resultListener = null;
            storageSizeTask = null;
        }
    }

    @Override
    public void continueProcessing()
    {
        // Uninstalls the next queued package, or reloads the app list once the queue is empty.
        if (!processNextPending())
        {
            loadAppList();
        }
    }

    @Override
    public void onPackagesSelected(Set<String> packageNames)
    {
        // The set is copied into a list so packages can be taken one at a time; only the first is
        // started here.
        pendingPackages = new ArrayList<>(packageNames);
        processNextPending();
    }

    @Override
    public void loadAppList()
    {
        // Clearing the queue means a direct reload stops any remaining uninstalls.
        if (pendingPackages != null)
        {
            pendingPackages.clear();
        }

        final AppManagerView view = (AppManagerView) this.view;

        if (view == null)
        {
            return;
        }

        appListTask = new AppListLoadTask(view.getContext());
        appListTask.listener = appListListener;
        TaskExecutor.execute(appListTask, new Void[0]);
    }

    /**
     * Shows loading when the task starts, then stores the list, shows it and chains straight into
     * the cache scan; the view is checked each time because it may have been detached while the
     * task ran.
     */
    public final AppListLoadTask.LoadCallback appListListener = new AppListLoadTask.LoadCallback()
    {
        @Override
        public void onLoadStart()
        {
            AppManagerView view = (AppManagerView) AppManagerPresenter.this.view;
            if (view != null)
            {
                view.showLoading();
            }
        }

        @Override
        public void onLoadComplete(List<AppInfo> appInfos)
        {
            apps = appInfos;

            AppManagerView view = (AppManagerView) AppManagerPresenter.this.view;
            if (view != null)
            {
                view.hideLoading();
                view.setAppList(appInfos);
            }
            // startCacheScan returns when the view is detached, so a load that finishes after the
            // view left starts no cache scan.
            startCacheScan();
        }
    };

    //Start scan in background to get application cache
    public final void startCacheScan()
    {
        final AppManagerView view = (AppManagerView) this.view;

        if (view == null)
        {
            return;
        }

        // Runs after every list load and when refreshView sees usage access granted; the latter
        // does nothing if no list has loaded yet.
        if (apps != null)
        {
            cacheScanTask = new AppCacheScanTask(view.getContext(), apps);
            cacheScanTask.listener = cacheScanListener;
            TaskExecutor.execute(cacheScanTask, new Void[0]);
        }
    }

    /**
     * Loads the app list off the main thread through AppManager.loadAppInfos and reports start and
     * result to its LoadCallback; with no listener attached both are dropped.
     */
    public static class AppListLoadTask extends BaseTask<Void, Void, List<AppInfo>>
    {

        @SuppressLint("StaticFieldLeak")
        public final Context context;
        public LoadCallback listener;

        public AppListLoadTask(Context context)
        {
            // Keeps the application context rather than the caller's, so the task does not hold
            // the screen's context while it runs.
            this.context = context.getApplicationContext();
        }

        @Override
        public void onPrepare()
        {
            if (listener != null)
            {
                listener.onLoadStart();
            }
        }

        @Override
        public void onResult(List<AppInfo> result)
        {
            if (listener != null)
            {
                listener.onLoadComplete(result);
            }
        }

        @Override
        public List<AppInfo> runInBackground(Void... params)
        {
            return AppManager.getInstance(context).loadAppInfos();
        }

        public interface LoadCallback
        {
            void onLoadStart();

            void onLoadComplete(List<AppInfo> appInfos);
        }

    }

    /**
     * Only logs completion; the sizes reach other code through AppCacheManager and the
     * ScanStateHolder events the task posts.
     */
    public final AppCacheScanTask.ScanCallback cacheScanListener = result -> LOG.debug("LoadAllAppsSize Completed");

    /**
     * Publishes progress through ScanStateHolder: InCalculating at start, then Updated if at least
     * one app produced a storage record, otherwise NotReady. Its result is true only in the
     * Updated case.
     */
    public static class AppCacheScanTask extends BaseTask<Void, Void, Boolean>
    {

        @SuppressLint("StaticFieldLeak")
        public final Context context;
        public final List<AppInfo> apps;
        public ScanCallback listener;

        public AppCacheScanTask(Context context, List<AppInfo> apps)
        {
            this.context = context.getApplicationContext();
            this.apps = apps;
        }


        @Override
        public Boolean runInBackground(Void... params)
        {
            AppManager appManager = AppManager.getInstance(context);
            List<AppInfo> appInfos = apps;
            ScanStateHolder.getInstance().state = ScanStateHolder.State.InCalculating;
            EventBus.getDefault().post(new ScanStateHolder.StateChangedEvent());
            HashMap<String, AppStorageInfo> storageInfos = new HashMap<>();
            AppCacheManager cacheManager = AppCacheManager.INSTANCE;
            boolean hasResult = true;
            boolean scanned = false;

            // From API 26 sizes come from StorageStatsManager, which needs usage-stats permission;
            // without it nothing is collected and the state ends as NotReady. Lower versions use
            // the reflective method held by AppManager.
            if (Build.VERSION.SDK_INT >= 26)
            {
                if (AppDiaryNavigator.hasUsageStatsPermission(appManager.context))
                {
                    // The name set lets the loop over all installed packages query only the listed
                    // apps.
                    HashSet<String> packageNames = new HashSet<>();
                    for (AppInfo appInfo : appInfos)
                    {
                        packageNames.add(appInfo.packageName);
                    }
                    StorageStatsManager storageStatsManager = (StorageStatsManager) appManager.context.getSystemService("storagestats");
                    if (storageStatsManager == null)
                    {
                        AppManager.LOG.error("StorageStatsManager is null", null);
                    }
                    else
                    {
                        try
                        {
                            List<PackageInfo> installedPackages = appManager.context.getPackageManager()
                                    .getInstalledPackages(0);
                            int size = installedPackages.size();
                            for (int index = 0; index < size; index++)
                            {
                                PackageInfo packageInfo = installedPackages.get(index);
                                if (packageNames.contains(packageInfo.packageName))
                                {
                                    // Queries the default volume for the current user; an
                                    // exception on any package is caught below and ends the loop,
                                    // keeping records already stored.
                                    StorageStats stats = storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT,
                                            packageInfo.packageName, android.os.Process.myUserHandle());
                                    AppManager.LOG.debug(packageInfo.packageName + " cache size: " + FormatUtils.formatSize(stats.getCacheBytes()));
                                    AppStorageInfo storageInfo = appManager.createStorageInfo(packageInfo.packageName, stats);
                                    // A null record leaves the package out of both the local map
                                    // and the cache manager.
                                    if (storageInfo != null)
                                    {
                                        storageInfos.put(storageInfo.packageName, storageInfo);
                                        cacheManager.put(packageInfo.packageName, storageInfo);
                                    }
                                }
                            }
                            scanned = true;
                        }
                        catch (Exception e)
                        {
                            AppManager.LOG.error("Failed to get system cache", e);
                        }
                    }
                }
                else
                {
                    AppManager.LOG.error("No permission: android.permission.PACKAGE_USAGE_STATS", null);
                }
            }
            else if (!ImageLoader.isEmpty(appInfos))
            {
                try
                {
                    // The latch starts at the app count; when no reflective method is available
                    // each app counts it down at once so skipped apps do not hold up the wait.
                    // Otherwise the latch goes to each PackageStatsObserver with the shared map
                    // and cache manager.
                    CountDownLatch latch = new CountDownLatch(appInfos.size());
                    for (AppInfo appInfo : appInfos)
                    {
                        String packageName = appInfo.packageName;
                        Method packageSizeInfoMethod = appManager.packageSizeInfoMethod;
                        if (packageSizeInfoMethod == null)
                        {
                            latch.countDown();
                            continue;
                        }
                        packageSizeInfoMethod.invoke(appManager.context.getPackageManager(), packageName,
                                new PackageStatsObserver(appManager, latch, storageInfos, cacheManager, packageName));
                    }
                    // Wait for all package size callbacks
                    try
                    {
                        // Waits at most five minutes; on timeout or interrupt the records already
                        // in the map still decide the final state.
                        latch.await(5L, TimeUnit.MINUTES);
                    }
                    catch (InterruptedException e)
                    {
                        AppManager.LOG.error(null, e);
                    }
                    scanned = true;
                }
                catch (Exception e)
                {
                    AppManager.LOG.error("Get package storage size info failed", e);
                }
            }

            AppManager.LOG.debug("scan apps storage size result: " + scanned);
            // Example: 40 apps listed and 3 records collected gives Updated and true; 0 records
            // gives NotReady and false. scanned is only logged and never changes this.
            if (storageInfos.size() > 0)
            {
                ScanStateHolder.getInstance().state = ScanStateHolder.State.Updated;
                EventBus.getDefault().post(new ScanStateHolder.StateChangedEvent());
            }
            else
            {
                ScanStateHolder.getInstance().state = ScanStateHolder.State.NotReady;
                EventBus.getDefault().post(new ScanStateHolder.StateChangedEvent());
                hasResult = false;
            }
            return hasResult;
        }

        @Override
        public void onResult(Boolean result)
        {
            if (listener != null)
            {
                listener.loadAllAppsCacheSizeCompleted(result);
            }
        }

        public interface ScanCallback
        {
            void loadAllAppsCacheSizeCompleted(boolean result);
        }

    }

    //Starts scan apps and get cache & data storage
    @Override
    public void scanSinglePackage(String packageName)
    {
        // Runs the same storage scan as requestCacheScan for one package but leaves scanRequested
        // unchanged.
        Set<String> packageList = new HashSet<>();
        packageList.add(packageName);
        startStorageScan(packageList);
    }

    @Override
    public void requestCacheScan(Set<String> packageNames)
    {
        AppManagerView view = (AppManagerView) this.view;

        if (view == null)
        {
            return;
        }

        // Set before starting so the completion callback reports this scan as requested.
        scanRequested = true;
        startStorageScan(packageNames);
    }

    @Override
    public void openPlayStorePage(String packageName)
    {
        if (TextUtils.isEmpty(packageName))
        {
            return;
        }

        // The store details address is built from the package name; a null or empty name returns
        // above without touching the view.
        String url = "https://play.google.com/store/apps/details?id=" + packageName;
        AppManagerView view = (AppManagerView) this.view;
        if (view != null)
        {
            view.openUrl(url);
        }
    }

    /**
     * Starts a PackageSizeTask for the given packages and keeps it for cancelTasks; nothing starts
     * when the view is detached.
     */
    public final void startStorageScan(Set<String> packageNames)
    {
        AppManagerView view = (AppManagerView) this.view;

        if (view == null)
        {
            return;
        }

        if (view != null)
        {
            storageSizeTask = new PackageSizeTask(view.getContext(), packageNames);
            storageSizeTask.resultListener = storageSizeListener;
            TaskExecutor.execute(storageSizeTask, new Void[0]);
        }
    }

    public final PackageSizeTask.ResultListener storageSizeListener = new PackageSizeTask.ResultListener()
    {

        public void initUI()
        {
            AppManagerView view = (AppManagerView) AppManagerPresenter.this.view;
            if (view != null)
            {
                view.setupScanProgressBar();
            }
        }

        public void showProgress(float totalSize, float currentSize)
        {
            AppManagerView view = (AppManagerView) AppManagerPresenter.this.view;
            if (view != null)
            {
                view.updateScanProgress(totalSize, currentSize);
            }
        }

        public void scanCompleted(List<AppStorageInfo> storageInfos)
        {
            AppManagerView view = (AppManagerView) AppManagerPresenter.this.view;
            if (view != null)
            {
                // The view gets scanRequested as it stood at completion; clearing it afterwards
                // makes the next scan unrequested unless requestCacheScan sets it again.
                view.onStorageScanCompleted(storageInfos, scanRequested);
            }
            scanRequested = false;

            // A queued package is uninstalled next; only with an empty queue and at least one
            // record does the view show the finishing exit. Example: queue [a] uninstalls a with
            // no exit; an empty queue and 2 records shows the exit.
            if (!processNextPending())
            {
                if (storageInfos.size() > 0)
                {
                    if (view != null)
                    {
                        view.showFinishingExit();
                    }
                }
            }
        }
    };

    /**
     * Removes the first queued package and asks the view to uninstall it, returning true; a null
     * or empty queue returns false. With no view attached it still returns true but leaves the
     * package queued. Example: queue [a, b] yields a, then b, then false.
     */
    public final boolean processNextPending()
    {
        if (pendingPackages != null && pendingPackages.size() > 0)
        {
            final String packageName = pendingPackages.get(0);
            AppManagerView view = (AppManagerView) this.view;
            if (view != null)
            {
                pendingPackages.remove(packageName);
                view.uninstallPackage(packageName);
            }
            return true;
        }
        return false;
    }

}
