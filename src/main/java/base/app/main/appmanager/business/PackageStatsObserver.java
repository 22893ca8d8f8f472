package base.app.main.appmanager.business;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import base.app.main.appmanager.model.AppStorageInfo;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Receives one package's sizes from PackageManager.getPackageSizeInfo (before Android O).
 */
public class PackageStatsObserver extends IPackageStatsObserver.Stub {
    public final AppManager appManager;
    public final CountDownLatch latch;
    public final Map<String, AppStorageInfo> storageInfos;
    public final AppCacheManager cacheManager;
    public final String packageName;

    public PackageStatsObserver(AppManager appManager, CountDownLatch latch, Map<String, AppStorageInfo> storageInfos,
                                AppCacheManager cacheManager, String packageName) {
        this.appManager = appManager;
        this.latch = latch;
        this.storageInfos = storageInfos;
        this.cacheManager = cacheManager;
        this.packageName = packageName;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        try {
            if (succeeded && stats != null) {
                long cache = stats.cacheSize + stats.externalCacheSize;
                long size = stats.codeSize + stats.dataSize + cache + stats.externalCodeSize + stats.externalDataSize;
                AppStorageInfo info = new AppStorageInfo(packageName, size, cache);
                synchronized (storageInfos) {
                    storageInfos.put(packageName, info);
                }
                cacheManager.put(packageName, info);
            }
        } finally {
            latch.countDown();
        }
    }
}
