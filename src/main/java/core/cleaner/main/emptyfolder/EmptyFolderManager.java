package core.cleaner.main.emptyfolder;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import core.cleaner.main.emptyfolder.config.EmptyFolderConfig;
import core.cleaner.main.emptyfolder.model.EmptyFolder;

/**
 * Finds the empty folders of the shared storage and deletes them. A folder is empty when it holds no
 * file, also none in its subfolders. The top Android/ folder is scanned only when the setting allows.
 */
public class EmptyFolderManager {
    public static final String ANDROID_DATA_TREE_URI = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";

    public interface ScanListener {
        void onEmptyFolderFound(EmptyFolder folder, int foundCount);

        boolean isCancelled();
    }

    public static boolean isNeedToScanAndroidFolder(Context context) {
        return EmptyFolderConfig.CONFIG.getBoolean(context, "need_to_scan_android_folder_v2", false);
    }

    public static void setNeedToScanAndroidFolder(Context context, boolean need) {
        EmptyFolderConfig.CONFIG.setBoolean(context, "need_to_scan_android_folder_v2", need);
    }

    /**
     * The granted document tree of Android/data, or null while it is not granted.
     */
    public static Uri getAndroidDataTreeUri(Context context) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (ANDROID_DATA_TREE_URI.equals(permission.getUri().toString()) && permission.isWritePermission()) {
                return permission.getUri();
            }
        }
        return null;
    }

    public static File getScanRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * The empty folders under the storage root, deepest first, so that deleting them in order works.
     */
    public static List<EmptyFolder> findEmptyFolders(Context context, ScanListener listener) {
        List<EmptyFolder> result = new ArrayList<>();
        File root = getScanRoot();
        File[] children = root.listFiles();
        if (children == null) {
            return result;
        }
        boolean scanAndroidFolder = isNeedToScanAndroidFolder(context);
        for (File child : children) {
            if (!child.isDirectory()) {
                continue;
            }
            if (!scanAndroidFolder && child.getName().equalsIgnoreCase("Android")) {
                continue;
            }
            collect(child, result, listener);
            if (listener != null && listener.isCancelled()) {
                break;
            }
        }
        return result;
    }

    /**
     * Adds the empty folders of the tree to the result and tells whether the folder itself is empty.
     */
    public static boolean collect(File folder, List<EmptyFolder> result, ScanListener listener) {
        File[] children = folder.listFiles();
        if (children == null) {
            return false;
        }
        boolean empty = true;
        for (File child : children) {
            if (listener != null && listener.isCancelled()) {
                return false;
            }
            if (!child.isDirectory() || !collect(child, result, listener)) {
                empty = false;
            }
        }
        if (empty) {
            EmptyFolder emptyFolder = new EmptyFolder(folder);
            result.add(emptyFolder);
            if (listener != null) {
                listener.onEmptyFolderFound(emptyFolder, result.size());
            }
        }
        return empty;
    }

    /**
     * Deletes the folders that are still empty; returns how many were deleted.
     */
    public static int deleteEmptyFolders(List<EmptyFolder> folders) {
        int deleted = 0;
        for (EmptyFolder emptyFolder : folders) {
            File folder = emptyFolder.folder;
            String[] names = folder.list();
            if (names != null && names.length == 0 && folder.delete()) {
                deleted++;
            }
        }
        return deleted;
    }
}
