package shared.boost.app.junk.scan;

import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.util.SparseArray;

import com.alsato.boost.mireria.model.junkItem.AdJunkItem;
import com.alsato.boost.mireria.model.junkItem.ApkJunkItem;
import com.alsato.boost.mireria.model.junkItem.CacheJunkItem;
import com.alsato.boost.mireria.model.junkItem.GalleryThumbnailJunkItem;
import com.alsato.boost.mireria.model.junkItem.JunkItem;
import com.alsato.boost.mireria.model.junkItem.MemoryJunkItem;
import com.alsato.boost.mireria.model.junkItem.ResidualFilesJunkItem;
import com.welvelix.common.Logger2;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.file.util.FileUtils;
import lib.app.core.junkclean.model.JunkCategoryInfo;
import shared.boost.app.common.database.PackageToNameDbHelper;

/**
 * Finds junk on the device: app caches, ad files, installer files, memory of background apps, what
 * removed apps left behind and gallery thumbnails.
 */
public class JunkFinder {
    public static final Logger2 LOG = Logger2.create(JunkFinder.class);

    public static final int CATEGORY_CACHE = 0;
    public static final int CATEGORY_AD = 1;
    public static final int CATEGORY_APK = 2;
    public static final int CATEGORY_MEMORY = 3;
    public static final int CATEGORY_RESIDUAL_FILES = 4;
    public static final int CATEGORY_MORE = 5;

    /**
     * Folders (under the shared storage) where ad SDKs keep their downloads.
     */
    public static final String[] AD_FOLDERS = {".adcache", "adcache", ".ads", "ads_cache",
            "UnityAdsVideoCache", "vungle_cache", "applovin", ".mobvista", "Mintegral"};
    public static final String[] APP_DATA_FOLDERS = {"Android/data", "Android/obb"};
    private static final int MAX_APK_SEARCH_DEPTH = 6;

    public final Context context;
    public final PackageManager packageManager;
    public final SparseArray<JunkCategoryInfo> categoryInfos = new SparseArray<>();
    /**
     * Installed apps by package name, with their names.
     */
    public final Map<String, String> installedApps = new HashMap<>();
    public File storageRoot;
    public volatile boolean cancelled = false;

    public static boolean isMemoryJunkSupported() {
        // Since Android 8 an app only sees its own processes
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public JunkFinder(Context context) {
        this.context = context.getApplicationContext();
        this.packageManager = this.context.getPackageManager();
        this.storageRoot = Environment.getExternalStorageDirectory();
    }

    /**
     * Loads the installed apps and remembers their names, so that their files can be named after they are removed.
     */
    public void prepare() {
        installedApps.clear();
        PackageToNameDbHelper dbHelper = new PackageToNameDbHelper(context);
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            CharSequence label = applicationInfo.loadLabel(packageManager);
            String name = label != null ? label.toString() : applicationInfo.packageName;
            installedApps.put(applicationInfo.packageName, name);
            dbHelper.putName(applicationInfo.packageName, name);
        }
    }

    public SparseArray<JunkCategoryInfo> scan(ScanListener listener) {
        cancelled = false;
        if (installedApps.isEmpty()) {
            prepare();
        }
        synchronized (categoryInfos) {
            categoryInfos.clear();
            int[] types = isMemoryJunkSupported()
                    ? new int[]{CATEGORY_CACHE, CATEGORY_AD, CATEGORY_APK, CATEGORY_MEMORY, CATEGORY_RESIDUAL_FILES, CATEGORY_MORE}
                    : new int[]{CATEGORY_CACHE, CATEGORY_AD, CATEGORY_APK, CATEGORY_RESIDUAL_FILES, CATEGORY_MORE};
            for (int type : types) {
                categoryInfos.put(type, new JunkCategoryInfo(type));
            }
        }

        for (int i = 0; i < categoryInfos.size() && !cancelled; i++) {
            JunkCategoryInfo info = categoryInfos.valueAt(i);
            info.state = JunkCategoryInfo.STATE_SCANNING;
            notifyProgress(listener);
            try {
                scanCategory(info);
            } catch (Exception e) {
                LOG.error("Fail to scan junk category " + info.type, e);
            }
            info.state = JunkCategoryInfo.STATE_SCANNED;
            notifyProgress(listener);
        }
        return categoryInfos;
    }

    private void notifyProgress(ScanListener listener) {
        if (listener != null) {
            listener.onScanProgress(categoryInfos);
        }
    }

    private void scanCategory(JunkCategoryInfo info) {
        switch (info.type) {
            case CATEGORY_CACHE:
                scanAppCaches(info);
                break;
            case CATEGORY_AD:
                scanAdFiles(info);
                break;
            case CATEGORY_APK:
                scanApkFiles(storageRoot, 0, info);
                break;
            case CATEGORY_MEMORY:
                scanMemory(info);
                break;
            case CATEGORY_RESIDUAL_FILES:
                scanResidualFiles(info);
                break;
            case CATEGORY_MORE:
                scanThumbnails(info);
                break;
            default:
                break;
        }
    }

    private void scanAppCaches(JunkCategoryInfo info) {
        File appDataFolder = new File(storageRoot, APP_DATA_FOLDERS[0]);
        boolean appDataReadable = appDataFolder.listFiles() != null;
        for (Map.Entry<String, String> app : installedApps.entrySet()) {
            if (cancelled) {
                return;
            }
            String packageName = app.getKey();
            if (packageName.equals(context.getPackageName())) {
                continue;
            }
            CacheJunkItem item = new CacheJunkItem(packageName);
            item.title = app.getValue();
            if (appDataReadable) {
                File cacheFolder = new File(appDataFolder, packageName + "/cache");
                long size = cacheFolder.isDirectory() ? FileUtils.sizeOf(cacheFolder) : 0;
                if (size <= 0) {
                    continue;
                }
                item.paths.add(cacheFolder.getAbsolutePath());
                item.size.set(size);
            } else {
                long size = queryCacheBytes(packageName);
                if (size <= 0) {
                    continue;
                }
                // The files are out of reach: only the system can clean them
                item.status = JunkItem.STATUS_EMPTY;
                item.size.set(size);
                info.estimated = true;
            }
            info.addItem(item);
        }
    }

    private long queryCacheBytes(String packageName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return 0;
        }
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        if (storageStatsManager == null) {
            return 0;
        }
        try {
            StorageStats stats = storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
            return stats.getCacheBytes();
        } catch (Exception e) {
            // No usage access or the package is gone
            return 0;
        }
    }

    private void scanAdFiles(JunkCategoryInfo info) {
        for (String folderName : AD_FOLDERS) {
            File folder = new File(storageRoot, folderName);
            if (!folder.exists()) {
                continue;
            }
            long size = FileUtils.sizeOf(folder);
            if (size <= 0) {
                continue;
            }
            AdJunkItem item = new AdJunkItem();
            item.title = folderName;
            item.paths.add(folder.getAbsolutePath());
            item.size.set(size);
            info.addItem(item);
        }
    }

    private void scanApkFiles(File folder, int depth, JunkCategoryInfo info) {
        File[] files = folder.listFiles();
        if (files == null || depth > MAX_APK_SEARCH_DEPTH) {
            return;
        }
        for (File file : files) {
            if (cancelled) {
                return;
            }
            if (file.isDirectory()) {
                // App data folders hold the apps' own files, not installers left by the user
                if (depth == 0 && file.getName().equals("Android")) {
                    continue;
                }
                scanApkFiles(file, depth + 1, info);
            } else if (file.getName().toLowerCase(Locale.ENGLISH).endsWith(".apk") && file.length() > 0) {
                info.addItem(createApkJunkItem(file));
            }
        }
    }

    private ApkJunkItem createApkJunkItem(File file) {
        ApkJunkItem item = new ApkJunkItem(file.getAbsolutePath());
        item.size.set(file.length());
        item.title = file.getName();
        PackageInfo archiveInfo = null;
        try {
            archiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), 0);
        } catch (Exception e) {
            LOG.error("Fail to read apk " + file, e);
        }
        if (archiveInfo != null) {
            item.packageName = archiveInfo.packageName;
            item.versionCode = archiveInfo.getLongVersionCode();
            ApplicationInfo appInfo = archiveInfo.applicationInfo;
            if (appInfo != null) {
                appInfo.sourceDir = file.getAbsolutePath();
                appInfo.publicSourceDir = file.getAbsolutePath();
                CharSequence label = appInfo.loadLabel(packageManager);
                if (label != null) {
                    item.title = label.toString();
                }
            }
            try {
                PackageInfo installed = packageManager.getPackageInfo(archiveInfo.packageName, 0);
                item.obsolete = installed.getLongVersionCode() >= item.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                item.obsolete = false;
            }
        }
        item.subtitle = context.getString(item.obsolete ? R.string.text_apk_installed : R.string.text_apk_not_installed);
        return item;
    }

    private void scanMemory(JunkCategoryInfo info) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        Map<String, MemoryJunkItem> items = new LinkedHashMap<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String packageName : process.pkgList) {
                if (packageName.equals(context.getPackageName()) || !installedApps.containsKey(packageName)) {
                    continue;
                }
                MemoryJunkItem item = items.get(packageName);
                if (item == null) {
                    item = new MemoryJunkItem(packageName);
                    item.title = installedApps.get(packageName);
                    items.put(packageName, item);
                }
                Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{process.pid});
                if (memoryInfos != null && memoryInfos.length > 0 && memoryInfos[0] != null) {
                    item.size.addAndGet(memoryInfos[0].getTotalPss() * 1024L);
                }
            }
        }
        for (MemoryJunkItem item : items.values()) {
            info.addItem(item);
        }
    }

    private void scanResidualFiles(JunkCategoryInfo info) {
        Map<String, ResidualFilesJunkItem> items = new LinkedHashMap<>();
        PackageToNameDbHelper dbHelper = new PackageToNameDbHelper(context);
        for (String dataFolderName : APP_DATA_FOLDERS) {
            File[] folders = new File(storageRoot, dataFolderName).listFiles();
            if (folders == null) {
                continue;
            }
            for (File folder : folders) {
                String packageName = folder.getName();
                if (!folder.isDirectory() || packageName.startsWith(".") || !packageName.contains(".")
                        || installedApps.containsKey(packageName)) {
                    continue;
                }
                ResidualFilesJunkItem item = items.get(packageName);
                if (item == null) {
                    item = new ResidualFilesJunkItem(packageName);
                    String appName = dbHelper.getName(packageName);
                    item.title = appName != null ? appName : packageName;
                    item.subtitle = packageName;
                    items.put(packageName, item);
                }
                item.paths.add(folder.getAbsolutePath());
                item.size.addAndGet(FileUtils.sizeOf(folder));
            }
        }
        for (ResidualFilesJunkItem item : items.values()) {
            if (item.size.get() > 0) {
                info.addItem(item);
            }
        }
    }

    private void scanThumbnails(JunkCategoryInfo info) {
        File thumbnailFolder = new File(storageRoot, Environment.DIRECTORY_DCIM + "/.thumbnails");
        long size = thumbnailFolder.isDirectory() ? FileUtils.sizeOf(thumbnailFolder) : 0;
        if (size <= 0) {
            return;
        }
        GalleryThumbnailJunkItem item = new GalleryThumbnailJunkItem();
        item.title = context.getString(R.string.item_title_gallery_thumbnails);
        item.paths.add(thumbnailFolder.getAbsolutePath());
        item.size.set(size);
        info.addItem(item);
    }

    public interface ScanListener {
        void onScanProgress(SparseArray<JunkCategoryInfo> categoryInfos);
    }
}
