package base.app.main.appmanager.business;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import com.welvelix.common.Logger2;

import base.app.main.appmanager.model.AppInfo;
import base.app.main.appmanager.model.AppStorageInfo;
import shared.cleaner.app.common.AppDiaryNavigator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the user-installed apps and their storage sizes.
 */
public class AppManager {
    public static final Logger2 LOG = Logger2.getLogger(AppManager.class);

    public static volatile AppManager instance;

    public final Context context;
    public Method packageSizeInfoMethod;

    public static AppManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public AppManager(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                packageSizeInfoMethod = PackageManager.class.getMethod("getPackageSizeInfo", String.class,
                        IPackageStatsObserver.class);
            } catch (NoSuchMethodException e) {
                LOG.error("getPackageSizeInfo not found", e);
            }
        }
    }

    public boolean hasUsageAccess() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || AppDiaryNavigator.hasUsageStatsPermission(context);
    }

    /**
     * The apps the user installed (no system apps, not this app), with name, version, install time and APK path.
     */
    public List<AppInfo> loadAppInfos() {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> appInfos = new ArrayList<>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || packageInfo.packageName.equals(context.getPackageName())) {
                continue;
            }
            AppInfo appInfo = new AppInfo(packageInfo.packageName);
            CharSequence label = pm.getApplicationLabel(applicationInfo);
            appInfo.appName = label == null ? packageInfo.packageName : label.toString();
            appInfo.versionName = packageInfo.versionName;
            appInfo.installTime = packageInfo.firstInstallTime;
            appInfo.apkPath = applicationInfo.sourceDir;
            appInfos.add(appInfo);
        }
        return appInfos;
    }

    public AppStorageInfo createStorageInfo(String packageName, StorageStats stats) {
        if (stats == null) {
            return null;
        }
        return new AppStorageInfo(packageName, stats.getAppBytes() + stats.getDataBytes(), stats.getCacheBytes());
    }

    public AppStorageInfo queryStorageInfo(String packageName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            return createStorageInfo(packageName,
                    manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle()));
        } catch (Exception e) {
            LOG.error("Failed to query storage of " + packageName, e);
            return null;
        }
    }
}
