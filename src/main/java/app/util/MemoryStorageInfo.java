/*
 * Reports storage sizes in bytes from two sources: StatFs on the external storage directory, and
 * the memory info held by GameBoostDataManager. Used space is total minus available in both cases.
 * The StatFs total falls back to 0 when the query throws.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.cleaner.app.boost.business.GameBoostDataManager;
import com.welvelix.common.Logger2;

public class MemoryStorageInfo {

    public static final Logger2 logger = new Logger2(MemoryStorageInfo.class.getSimpleName());

    @SuppressWarnings("deprecation")
    public static long getExternalStorageTotal() {
        long result = 0;

        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            // Block count times block size: 1,000,000 blocks of 4096 bytes gives 4,096,000,000
            // bytes.
            result = totalBlocks * blockSize;
        } catch (Exception e) {
            logger.error(null, e);
        }

        return result;
    }

    public static long getTotalStorage(Context context) {
        return GameBoostDataManager.getInstance(context).getMemoryInfo().total;
    }

    @SuppressWarnings("deprecation")
    public static long getExternalStorageUsed() {
        long result;
        // Starts from the total and subtracts the space available to the app. If that second query
        // throws, the total is returned unreduced.
        result = getExternalStorageTotal();
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            long freeStorage = (blockSize * availableBlocks);
            result -= freeStorage;
        } catch (Exception e) {
            logger.error(null, e);
        }

        return result;
    }

    public static long getUsedStorage(Context context) {
        return getTotalStorage(context) - GameBoostDataManager.getInstance(context).getMemoryInfo().available;
    }
}
