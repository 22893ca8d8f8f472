package recyclebin;

import android.content.Context;

import com.welvelix.common.Logger;

import app.file.util.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import screenshotmodel.RecycledScreenshot;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The screenshot recycle bin: a deleted screenshot is moved into {@link ScreenshotRecycleBin#getRecycleBinDir}
 * and listed in an index (path it came from, its file in the bin, when it was deleted). It can be
 * put back for {@link #KEEP_DAYS} days; after that it is purged.
 */
public class RecycleBinController {
    public static final Logger LOG = Logger.getLogger(RecycleBinController.class);
    public static final int KEEP_DAYS = 30;
    private static volatile RecycleBinController instance;

    public final Context context;
    public Executor executor = Executors.newSingleThreadExecutor();

    private RecycleBinController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RecycleBinController getInstance(Context context) {
        if (instance == null) {
            synchronized (RecycleBinController.class) {
                if (instance == null) {
                    instance = new RecycleBinController(context);
                }
            }
        }
        return instance;
    }

    public File getIndexFile() {
        return new File(context.getFilesDir(), "screenshot_recycle_bin.json");
    }

    public synchronized List<RecycledScreenshot> getRecycledScreenshots() {
        List<RecycledScreenshot> screenshots = new ArrayList<>();
        File indexFile = getIndexFile();
        if (!indexFile.exists()) {
            return screenshots;
        }
        try (InputStream in = new FileInputStream(indexFile)) {
            byte[] bytes = new byte[(int) indexFile.length()];
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            JSONArray array = new JSONArray(new String(bytes, 0, read, StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                screenshots.add(new RecycledScreenshot(item.getString("path"), item.getString("file_name"),
                        item.getLong("deleted_time")));
            }
        } catch (IOException | JSONException e) {
            LOG.error("Fail to read the screenshot recycle bin index", e);
        }
        return screenshots;
    }

    private boolean save(List<RecycledScreenshot> screenshots) {
        JSONArray array = new JSONArray();
        try {
            for (RecycledScreenshot screenshot : screenshots) {
                JSONObject item = new JSONObject();
                item.put("path", screenshot.path);
                item.put("file_name", screenshot.fileName);
                item.put("deleted_time", screenshot.deletedTime);
                array.put(item);
            }
        } catch (JSONException e) {
            LOG.error("Fail to write the screenshot recycle bin index", e);
            return false;
        }
        try (OutputStream out = new FileOutputStream(getIndexFile())) {
            out.write(array.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            LOG.error("Fail to write the screenshot recycle bin index", e);
            return false;
        }
    }

    /**
     * Moves a screenshot into the recycle bin.
     *
     * @return false when it could not be moved; it then stays where it is
     */
    public synchronized boolean recycle(File screenshot) {
        File dir = ScreenshotRecycleBin.getRecycleBinDir(context);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String fileName = UUID.randomUUID().toString();
        if (!FileUtils.moveFile(screenshot, new File(dir, fileName))) {
            LOG.error("Fail to move the screenshot into the recycle bin: " + screenshot);
            return false;
        }
        List<RecycledScreenshot> screenshots = getRecycledScreenshots();
        screenshots.add(new RecycledScreenshot(screenshot.getAbsolutePath(), fileName, System.currentTimeMillis()));
        return save(screenshots);
    }

    /**
     * Puts a recycled screenshot back at the path it was deleted from.
     */
    public synchronized boolean restore(RecycledScreenshot screenshot) {
        File target = new File(screenshot.path);
        File parent = target.getParentFile();
        if (target.exists() || (parent != null && !parent.exists() && !parent.mkdirs())) {
            return false;
        }
        File recycled = new File(ScreenshotRecycleBin.getRecycleBinDir(context), screenshot.fileName);
        if (!FileUtils.moveFile(recycled, target)) {
            return false;
        }
        return remove(screenshot);
    }

    /**
     * Deletes a recycled screenshot for good.
     */
    public synchronized boolean purge(RecycledScreenshot screenshot) {
        File recycled = new File(ScreenshotRecycleBin.getRecycleBinDir(context), screenshot.fileName);
        if (recycled.exists() && !recycled.delete()) {
            return false;
        }
        return remove(screenshot);
    }

    private boolean remove(RecycledScreenshot screenshot) {
        List<RecycledScreenshot> screenshots = getRecycledScreenshots();
        Iterator<RecycledScreenshot> iterator = screenshots.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().fileName.equals(screenshot.fileName)) {
                iterator.remove();
            }
        }
        return save(screenshots);
    }

    public static int getDaysLeft(RecycledScreenshot screenshot, long now) {
        long kept = now - screenshot.deletedTime;
        return (int) Math.max(0, KEEP_DAYS - TimeUnit.MILLISECONDS.toDays(kept));
    }

    /**
     * Purges the screenshots kept {@link #KEEP_DAYS} days or longer.
     *
     * @return how many were purged
     */
    public int cleanExpired(long now) {
        int purged = 0;
        for (RecycledScreenshot screenshot : getRecycledScreenshots()) {
            if (now - screenshot.deletedTime >= TimeUnit.DAYS.toMillis(KEEP_DAYS) && purge(screenshot)) {
                purged++;
            }
        }
        return purged;
    }
}
