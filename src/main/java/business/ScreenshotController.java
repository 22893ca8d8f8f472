package business;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alsato.boost.screenshotclean.model.ScreenshotImage;
import com.welvelix.common.Logger;

import recyclebin.RecycleBinController;
import screenshotmodel.RecycledScreenshot;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Finds the screenshots in the phone's screenshot folders and moves them into, and out of, the
 * screenshot recycle bin. Its executor runs the cleaner's work off the main thread.
 */
public class ScreenshotController {
    public static final Logger LOG = Logger.getLogger(ScreenshotController.class);
    private static volatile ScreenshotController instance;

    public final Context context;
    public final RecycleBinController recycleBin;
    public Executor executor = Executors.newSingleThreadExecutor();

    private ScreenshotController(Context context) {
        this.context = context.getApplicationContext();
        this.recycleBin = RecycleBinController.getInstance(this.context);
    }

    public static ScreenshotController getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenshotController.class) {
                if (instance == null) {
                    instance = new ScreenshotController(context);
                }
            }
        }
        return instance;
    }

    public static List<File> getScreenshotDirs() {
        Set<File> dirs = new LinkedHashSet<>();
        dirs.add(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots"));
        dirs.add(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Screenshots"));
        dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_SCREENSHOTS));
        return new ArrayList<>(dirs);
    }

    public static String getImageMimeType(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return null;
    }

    /**
     * @return the image files of the screenshot folders
     */
    public List<ScreenshotImage> loadScreenshots() {
        List<ScreenshotImage> screenshots = new ArrayList<>();
        for (File dir : getScreenshotDirs()) {
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                String mimeType = getImageMimeType(file.getName());
                if (!file.isFile() || mimeType == null) {
                    continue;
                }
                ScreenshotImage image = new ScreenshotImage();
                image.setId(file.getAbsolutePath());
                image.setData(file.getAbsolutePath());
                image.setDisplayName(file.getName());
                image.setTitle(file.getName());
                image.setMimeType(mimeType);
                image.setSize(file.length());
                image.setBucketId(dir.getAbsolutePath());
                image.setBucketDisplayName(dir.getName());
                image.setDateAdded(file.lastModified() / 1000);
                image.setDateModified(file.lastModified() / 1000);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                image.setWidth(Math.max(options.outWidth, 0));
                image.setHeight(Math.max(options.outHeight, 0));
                screenshots.add(image);
            }
        }
        return screenshots;
    }

    /**
     * Moves a screenshot into the recycle bin.
     */
    public boolean recycle(ScreenshotImage image) {
        return image.getData() != null && recycleBin.recycle(new File(image.getData()));
    }

    public List<RecycledScreenshot> getRecycledScreenshots() {
        return recycleBin.getRecycledScreenshots();
    }

    public boolean restore(RecycledScreenshot screenshot) {
        return recycleBin.restore(screenshot);
    }

    public boolean purge(RecycledScreenshot screenshot) {
        return recycleBin.purge(screenshot);
    }
}
