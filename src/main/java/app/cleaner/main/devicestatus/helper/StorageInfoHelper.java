package app.cleaner.main.devicestatus.helper;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.welvelix.common.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sizes of the internal storage (the data partition) and of removable SD cards.
 */
public class StorageInfoHelper {
    public static final Logger LOG = new Logger("StorageInfoHelper");

    public static long getTotalRomSize() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        } catch (IllegalArgumentException e) {
            LOG.error(null, e);
            return 0;
        }
    }

    public static long getUsedRomSize() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return statFs.getBlockSizeLong() * (statFs.getBlockCountLong() - statFs.getAvailableBlocksLong());
        } catch (IllegalArgumentException e) {
            LOG.error(null, e);
            return 0;
        }
    }

    /**
     * Root folders of the mounted removable storages.
     */
    public static String[] getSdcardPaths(Context context) {
        List<String> paths = new ArrayList<>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null || !Environment.isExternalStorageRemovable(dir)
                        || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int androidIndex = path.indexOf("/Android/");
                paths.add(androidIndex > 0 ? path.substring(0, androidIndex) : path);
            }
        }
        return paths.toArray(new String[0]);
    }

    public static boolean isSdcardMounted(Context context) {
        return getSdcardPaths(context).length > 0;
    }

    public static long getSdcardTotalSize(Context context) {
        String[] paths = getSdcardPaths(context);
        if (paths.length == 0) {
            return 0;
        }
        try {
            StatFs statFs = new StatFs(paths[0]);
            return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
        } catch (IllegalArgumentException e) {
            LOG.error(null, e);
            return 0;
        }
    }
}
