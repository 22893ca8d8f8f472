package lib.cleaner.app.common;

import android.content.Context;

import com.alsato.boost.whatsappcleaner.business.FileRecycleBinController;

import java.io.File;

/**
 * Where a file of the WhatsApp recycle bin is kept.
 */
public class RecycledFileUtils {
    public static File getFile(Context context, String uuid) {
        return FileRecycleBinController.getInstance(context).getRecycledFile(uuid);
    }
}
