/*
 * Builds the list of storage roots: the primary external storage directory first, typed
 * ExternalStorage, then SD-card roots typed SdCard. SD cards come from four sources tried in
 * order: the app's external files directories, the first removable volume from StorageManager via
 * reflection, the SECONDARY_STORAGE environment variable, and the dev_mount lines of
 * /system/etc/vold.fstab. The search stops after the first source that adds at least one card.
 * Each candidate must pass isUsableStorage and is skipped if its path is already listed.
 */
package app.file.util;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.welvelix.common.Logger2;
import app.common.core.storage.StorageInfo;
import app.common.core.storage.StorageType;
import app.main.core.lib.tools.app.holder.AppHolder;

/**
 * 用于处理内置卡sdCard
 */
public class StorageUtils {

    public static final Logger2 logger = new Logger2("StorageUtils");

    public static List<StorageInfo> storageList = null;

    /**
     * A null path, a missing path, or a totalSpace of 0 or less from FileUtils.getStorageInfo all
     * give false, so a failed lookup that yields null is simply rejected.
     */
    public static boolean isUsableStorage(String sdcardPath) {
        if (sdcardPath != null) {
            File sdcardFile = new File(sdcardPath);
            if (sdcardFile.exists()) {
                long totalSpace = FileUtils.getStorageInfo(sdcardPath).totalSpace;
                if (totalSpace > 0) {
                    logger.debug("SdcardPath: " + sdcardPath + " exist.");
                    return true;
                } else {
                    logger.debug(sdcardPath + " total size is 0. Not set it as storage.");
                }
            } else {
                logger.debug(sdcardPath + " doesn't exist. Not set it as storage.");
            }
        }
        return false;
    }
    public static ArrayList<StorageInfo> findAllStorages() {
        StorageType sdcardType = StorageType.SdCard;

        logger.debug("==> findAllExternalStorage");

        ArrayList<StorageInfo> storageList = new ArrayList<>();
        // Deduplication compares exact strings, so "/storage/x" and "/storage/x/" count as
        // different paths.
        HashSet<String> sdcardPaths = new HashSet<>();

        // 先将默认外部存储保存的第一个storageList中
        File fDefaultExternal = Environment.getExternalStorageDirectory();
        if (fDefaultExternal != null) {
            logger.debug("Add device storage: " + fDefaultExternal.getAbsolutePath());
            // The primary directory is added without the isUsableStorage check the SD-card
            // candidates must pass.
            storageList.add(new StorageInfo(StorageType.ExternalStorage, fDefaultExternal.getAbsolutePath()));
            sdcardPaths.add(fDefaultExternal.getAbsolutePath());
        } else {
            logger.debug("Device storage is null");
        }

        // Holds 0 or 1, so each later size comparison tells whether the current source added any
        // SD card.
        int countBeforeSdcardCheck = storageList.size();

        logger.debug("Get sdcard from ExternalFileDir");
        // The first external files directory lies on primary storage, so its root repeats the path
        // already in sdcardPaths and is skipped.
        ArrayList<String> allExternalStoragesByExternalFileDirs = getAllExternalStoragesByExternalFileDirs();
        if (allExternalStoragesByExternalFileDirs != null && allExternalStoragesByExternalFileDirs.size() > 0) {
            for (String sdcardPath : allExternalStoragesByExternalFileDirs) {
                if (isUsableStorage(sdcardPath)) {
                    if (!sdcardPaths.contains(sdcardPath)) {
                        logger.debug("Add sdcard by Android ExternalFileDirs: " + sdcardPath);
                        storageList.add(new StorageInfo(sdcardType, sdcardPath));

                        sdcardPaths.add(sdcardPath);
                    }
                }
            }
        }
        // Each source is tried only when all earlier ones found nothing.
        if (storageList.size() > countBeforeSdcardCheck) {
            return storageList;
        }

        // Storage Manager
        String sdCardPathFromManager = null;
        StorageManager manager = (StorageManager) AppHolder.application.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            // getVolumeList is looked up by reflection; the first removable volume wins and later
            // ones are ignored.
            Method getVolumeListMethod = manager.getClass().getMethod("getVolumeList");
            Method getPathMethod = storageVolumeClazz.getMethod("getPath");
            Method isRemovableMethod = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeListMethod.invoke(manager);
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPathMethod.invoke(storageVolumeElement);

                boolean removable = (Boolean) isRemovableMethod.invoke(storageVolumeElement);

                if (true == removable) {
                    // Is removable, so it is sdcard
                    sdCardPathFromManager = path;
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            // On any of these reflective failures the path stays null, which isUsableStorage
            // rejects.
            logger.warn(null,e);
        } catch (InvocationTargetException e) {
            logger.warn(null,e);
        } catch (NoSuchMethodException e) {
            logger.warn(null,e);
        } catch (IllegalAccessException e) {
            logger.warn(null,e);
        }

        logger.debug("Get sdcard by StorageManager:" + sdCardPathFromManager);
        if (isUsableStorage(sdCardPathFromManager) && !sdcardPaths.contains(sdCardPathFromManager)) {
            logger.debug("Add sdcard by StorageManager:" + sdCardPathFromManager);
            storageList.add(new StorageInfo(sdcardType, sdCardPathFromManager));
            sdcardPaths.add(sdCardPathFromManager);
        }
        if (storageList.size() > countBeforeSdcardCheck) {
            return storageList;
        }

        // SecondaryStorage
        String SecondaryStorage = System.getenv("SECONDARY_STORAGE");
        logger.debug("get storage by SECONDARY_STORAGE: " + SecondaryStorage);
        // An unset variable gives null and is rejected the same way.
        if (isUsableStorage(SecondaryStorage) && !sdcardPaths.contains(SecondaryStorage)) {
            logger.debug("Add sdcard by SECONDARY_STORAGE:" + SecondaryStorage);
            storageList.add(new StorageInfo(sdcardType, SecondaryStorage));
            sdcardPaths.add(SecondaryStorage);
        }
        if (storageList.size() > countBeforeSdcardCheck) {
            return storageList;
        }

        // Find from File
        logger.debug("Get sdcard from File");

        // Take the mount point (third column) of "dev_mount sdcard" / "dev_mount ext_card" lines in /system/etc/vold.fstab
        ArrayList<String> sdcardList = null;

        if (new File("/system/etc/vold.fstab").exists()) {
            FileReader fstabReader = null;
            BufferedReader inputStream = null;
            try {
                fstabReader = new FileReader("/system/etc/vold.fstab");
                inputStream = new BufferedReader(fstabReader);
                sdcardList = new ArrayList<String>();
                // Lines are read while the reader reports ready, and each one is trimmed before
                // the prefix test.
                while (inputStream.ready()) {
                    String line = inputStream.readLine().trim();
                    if (line.startsWith("dev_mount")) {
                        // Splitting on one space means tabs or repeated spaces shift the columns;
                        // at least five columns are required and the third, the mount point, is
                        // kept.
                        String[] columns = line.split(" ");
                        if (columns != null && columns.length >= 5 && columns[0].equals("dev_mount")) {
                            if (columns[1].equals("sdcard") || columns[1].equals("ext_card")) {
                                sdcardList.add(columns[2]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any read or parse error drops the entries found so far, so this source adds
                // nothing.
                sdcardList = null;
            } finally {
                // Both readers are closed and errors while closing are ignored.
                if (fstabReader != null) {
                    try {
                        fstabReader.close();
                    } catch (IOException e) {
                    }
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        if (sdcardList != null) {
            for (String sdcardPath : sdcardList) {
                if (isUsableStorage(sdcardPath)) {
                    if (!sdcardPaths.contains(sdcardPath)) {
                        logger.debug("Add sdcard by file: " + sdcardPath);
                        storageList.add(new StorageInfo(sdcardType, sdcardPath));

                        sdcardPaths.add(sdcardPath);
                    }
                }
            }
        }
        // Reached whether or not this last source found a card, so the list may hold only the
        // primary directory, or nothing if getExternalStorageDirectory returned null.
        return storageList;
    }

    /**
     * Returns null when the application is not yet held or when anything in the scan throws.
     */
    public static ArrayList<String> getAllExternalStoragesByExternalFileDirs() {
        logger.debug("getAllExternalStoragesByExternalFileDirs");

        ArrayList<String> sdcardList = null;

        Application context = AppHolder.application;
        if (context == null) {
            return null;
        }
        try {
            File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context, null);
            if (externalFilesDirs != null && externalFilesDirs.length > 0) {
                sdcardList = new ArrayList<>();
                for (File file : externalFilesDirs) {
                    logger.debug("getAllExternalStoragesByExternalFileDirs, file:" + file);
                    String path = file.getAbsolutePath();
                    String extraString = "Android/data/" + AppHolder.application.getPackageName() + "/files";
                    // The root is the part before the app-specific suffix:
                    // "/storage/emulated/0/Android/data/<pkg>/files" yields "/storage/emulated/0",
                    // the -1 dropping the slash before "Android".
                    int index = path.indexOf(extraString);
                    // Requiring index > 0 skips paths without the suffix (-1) and a path that
                    // starts with it.
                    if (index > 0) {
                        // -1 to trim "/"
                        path = path.substring(0, (index - 1));
                        sdcardList.add(path);
                    }
                }
            }
        } catch (Exception e) {
            // A null entry, which the array may hold for an unavailable volume, throws at
            // getAbsolutePath and lands here, discarding the whole list so findAllStorages moves
            // on to StorageManager.
            sdcardList = null;
        }

        return sdcardList;
    }
}
