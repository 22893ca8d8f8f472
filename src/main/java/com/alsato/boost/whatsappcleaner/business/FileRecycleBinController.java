package com.alsato.boost.whatsappcleaner.business;

import android.content.Context;

import com.alsato.boost.whatsappcleaner.db.RecycleBinDao;
import com.alsato.boost.whatsappcleaner.model.FileInfo;
import com.alsato.boost.whatsappcleaner.model.RecycledFile;
import com.welvelix.common.Logger;

import app.file.util.FileUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The WhatsApp cleaner's recycle bin: a cleaned file is moved into the app's own folder and kept there for
 * {@link #KEEP_DAYS} days, during which it can be put back where it was; after that it is purged.
 */
public class FileRecycleBinController {
    public static final Logger LOG = Logger.getLogger(FileRecycleBinController.class);
    public static final int KEEP_DAYS = 30;
    private static volatile FileRecycleBinController instance;

    public final Context context;
    public final RecycleBinDao dao;

    private FileRecycleBinController(Context context) {
        this.context = context.getApplicationContext();
        this.dao = new RecycleBinDao(this.context);
    }

    public static FileRecycleBinController getInstance(Context context) {
        if (instance == null) {
            synchronized (FileRecycleBinController.class) {
                if (instance == null) {
                    instance = new FileRecycleBinController(context);
                }
            }
        }
        return instance;
    }

    public File getRecycleBinDir() {
        return new File(context.getFilesDir(), "file_recycle_bin");
    }

    public File getRecycledFile(String uuid) {
        return new File(getRecycleBinDir(), uuid);
    }

    /**
     * Moves a file into the recycle bin.
     *
     * @return false when the file could not be moved; it then stays where it is
     */
    public boolean recycle(FileInfo file) {
        File dir = getRecycleBinDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String uuid = UUID.randomUUID().toString();
        if (!FileUtils.moveFile(new File(file.path), new File(dir, uuid))) {
            LOG.error("Fail to move the file into the recycle bin: " + file.path);
            return false;
        }
        dao.insert(file.path, uuid, System.currentTimeMillis(), file.type);
        return true;
    }

    /**
     * Moves the files into the recycle bin.
     *
     * @return the size of the files moved
     */
    public long recycleFiles(List<? extends FileInfo> files) {
        long recycled = 0;
        for (FileInfo file : files) {
            if (recycle(file)) {
                recycled += file.size;
            }
        }
        return recycled;
    }

    public List<RecycledFile> getRecycledFiles() {
        return dao.getAll();
    }

    /**
     * Puts a recycled file back at the path it was cleaned from, unless a file stands there again.
     */
    public boolean restore(RecycledFile file) {
        File target = new File(file.sourcePath);
        File parent = target.getParentFile();
        if (target.exists() || (parent != null && !parent.exists() && !parent.mkdirs())) {
            return false;
        }
        if (!FileUtils.moveFile(getRecycledFile(file.uuid), target)) {
            return false;
        }
        dao.delete(file.uuid);
        return true;
    }

    /**
     * Deletes a recycled file for good.
     */
    public boolean purge(RecycledFile file) {
        File recycled = getRecycledFile(file.uuid);
        if (recycled.exists() && !recycled.delete()) {
            return false;
        }
        dao.delete(file.uuid);
        return true;
    }

    public static int getDaysLeft(RecycledFile file, long now) {
        return (int) Math.max(0, KEEP_DAYS - TimeUnit.MILLISECONDS.toDays(now - file.deletedTime));
    }

    /**
     * Purges the files kept longer than {@link #KEEP_DAYS} days.
     *
     * @return how many were purged
     */
    public int cleanExpired(long now) {
        int purged = 0;
        for (RecycledFile file : getRecycledFiles()) {
            if (now - file.deletedTime >= TimeUnit.DAYS.toMillis(KEEP_DAYS) && purge(file)) {
                purged++;
            }
        }
        return purged;
    }
}
