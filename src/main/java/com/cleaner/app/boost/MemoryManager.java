package com.cleaner.app.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.cleaner.app.boost.business.ScanCallback;
import com.welvelix.common.Logger2;
import com.welvelix.common.config.PreferenceStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.boost.model.ScanResult2;

/**
 * Finds the apps running in the background (their processes, through the ActivityManager) and stops them
 * to free memory. Apps on the boost whitelist (kept in its own settings file), system apps and this app
 * are left alone.
 */
public class MemoryManager {
    public static final Logger2 LOG = Logger2.create(MemoryManager.class);
    public static MemoryManager instance;
    public static final PreferenceStore whitelistStore = new PreferenceStore("phone_boost");

    public final Context context;
    public final ActivityManager activityManager;
    public final PackageManager packageManager;
    public final RunningAppController appController;

    public static MemoryManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            synchronized (MemoryManager.class) {
                if (instance == null || instance.context != appContext) {
                    instance = new MemoryManager(appContext);
                }
            }
        }
        return instance;
    }

    public MemoryManager(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.packageManager = context.getPackageManager();
        this.appController = new RunningAppController();
    }

    /**
     * @param callback told of each app found, may be null
     */
    public RunningAppsResult scanRunningApps(ScanCallback callback) {
        RunningAppsResult result = new RunningAppsResult();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return result;
        }
        Set<String> whitelist = getWhitelist();
        Map<String, List<Integer>> pidsByPackage = new LinkedHashMap<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String packageName : process.pkgList) {
                if (!isBoostable(packageName) || whitelist.contains(packageName)) {
                    continue;
                }
                List<Integer> pids = pidsByPackage.get(packageName);
                if (pids == null) {
                    pids = new ArrayList<>();
                    pidsByPackage.put(packageName, pids);
                }
                pids.add(process.pid);
            }
        }
        for (Map.Entry<String, List<Integer>> entry : pidsByPackage.entrySet()) {
            if (callback != null && callback.isCancelled()) {
                break;
            }
            RunningApp runningApp = new RunningApp(entry.getKey());
            runningApp.appName = getAppName(entry.getKey());
            runningApp.pids = new int[entry.getValue().size()];
            for (int i = 0; i < runningApp.pids.length; i++) {
                runningApp.pids[i] = entry.getValue().get(i);
            }
            runningApp.memorySize = getMemorySize(runningApp.pids);
            result.runningApps.add(runningApp);
            result.memorySize += runningApp.memorySize;
            result.isAppMode = result.memorySize <= 0;
            if (callback != null) {
                callback.onScanning(result.memorySize, result.isAppMode, runningApp);
            }
        }
        result.isAppMode = result.memorySize <= 0;
        return result;
    }

    /**
     * Scans the running apps, largest memory first.
     * The result's {@code finished} tells that the apps are counted rather than measured (app mode).
     */
    public ScanResult2 scan(ScanCallback callback) {
        RunningAppsResult runningAppsResult = scanRunningApps(callback);
        ScanResult2 result = new ScanResult2();
        result.apps = new ArrayList<>();
        for (RunningApp runningApp : runningAppsResult.runningApps) {
            result.insertApp(runningApp);
        }
        result.availableBytes = runningAppsResult.memorySize;
        result.finished = runningAppsResult.isAppMode;
        return result;
    }

    /**
     * Stops the given apps.
     *
     * @return the memory they held
     */
    public long cleanMemory(Collection<RunningApp> apps) {
        if (apps == null) {
            return 0;
        }
        appController.killApps(apps, false);
        long released = 0;
        for (RunningApp app : apps) {
            released += app.memorySize;
        }
        return released;
    }

    /**
     * @return the package names of the apps the boost leaves running
     */
    public Set<String> getWhitelist() {
        return new HashSet<>(whitelistStore.getPreferences(context).getStringSet("white_list", Collections.<String>emptySet()));
    }

    public void addToWhitelist(String packageName) {
        Set<String> whitelist = getWhitelist();
        whitelist.add(packageName);
        whitelistStore.getEditor(context).putStringSet("white_list", whitelist).apply();
    }

    public void removeFromWhitelist(String packageName) {
        Set<String> whitelist = getWhitelist();
        whitelist.remove(packageName);
        whitelistStore.getEditor(context).putStringSet("white_list", whitelist).apply();
    }

    public boolean isBoostable(String packageName) {
        if (packageName == null || packageName.equals(context.getPackageName())) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getAppName(String packageName) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    public long getMemorySize(int[] pids) {
        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
        long size = 0;
        if (memoryInfos != null) {
            for (Debug.MemoryInfo memoryInfo : memoryInfos) {
                if (memoryInfo != null) {
                    size += memoryInfo.getTotalPss() * 1024L;
                }
            }
        }
        return size;
    }

    public static class RunningAppsResult {
        public final List<RunningApp> runningApps = new ArrayList<>();
        public long memorySize;
        public boolean isAppMode = true;
    }

    public class RunningAppController {
        /**
         * @param spareWhitelist leave the whitelisted apps running
         * @return how many apps were stopped
         */
        public int killApps(Collection<RunningApp> apps, boolean spareWhitelist) {
            int killed = 0;
            Set<String> whitelist = spareWhitelist ? getWhitelist() : Collections.<String>emptySet();
            for (RunningApp app : apps) {
                if (!isBoostable(app.packageName) || whitelist.contains(app.packageName)) {
                    continue;
                }
                activityManager.killBackgroundProcesses(app.packageName);
                killed++;
            }
            LOG.debug("Killed apps: " + killed);
            return killed;
        }
    }
}
