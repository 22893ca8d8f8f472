package lib.app.main.emptyfolder.storage;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.welvelix.common.Logger2;

import java.io.File;

import app.main.core.lib.tools.app.holder.AppHolder;

/**
 * Finds the removable SD card: the storage roots beyond the primary one that hold an app folder.
 */
public class SdcardStorageHelper {
    public static final Logger2 LOG = Logger2.forClass(SdcardStorageHelper.class);

    public static String getSecondaryStoragePath() {
        Context context = AppHolder.context;
        if (context == null) {
            return null;
        }
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            String path = dirs[i].getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            if (index > 0) {
                return path.substring(0, index);
            }
        }
        return null;
    }
}
