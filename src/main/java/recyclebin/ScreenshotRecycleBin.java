package recyclebin;

import android.content.Context;

import java.io.File;

/**
 * Where deleted screenshots are kept until they are restored or purged.
 */
public final class ScreenshotRecycleBin {
    private ScreenshotRecycleBin() {
    }

    public static File getRecycleBinDir(Context context) {
        return new File(context.getFilesDir(), "screenshot_recycle_bin");
    }
}
