package base.app.main.appmanager.business;

import base.app.main.appmanager.model.AppStorageInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The storage sizes found for apps, by package name.
 */
public enum AppCacheManager {
    INSTANCE;

    public final ConcurrentHashMap<String, AppStorageInfo> storageInfos = new ConcurrentHashMap<>();

    public void put(String packageName, AppStorageInfo storageInfo) {
        storageInfos.put(packageName, storageInfo);
    }

    public AppStorageInfo get(String packageName) {
        return storageInfos.get(packageName);
    }
}
