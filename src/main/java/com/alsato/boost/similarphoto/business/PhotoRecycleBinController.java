package com.alsato.boost.similarphoto.business;

import android.content.Context;

import com.alsato.boost.similarphoto.db.PhotoRecycleBinDao;
import com.alsato.boost.similarphoto.model.RecycledPhoto;
import com.welvelix.common.Logger;

import app.file.util.FileUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The photo recycle bin: a deleted photo is moved into the app's own folder and kept there for
 * {@link #KEEP_DAYS} days, during which it can be put back where it was; after that it is purged.
 */
public class PhotoRecycleBinController {
    public static final Logger LOG = Logger.getLogger(PhotoRecycleBinController.class);
    public static final int KEEP_DAYS = 30;
    private static volatile PhotoRecycleBinController instance;

    public final Context context;
    public final PhotoRecycleBinDao dao;

    private PhotoRecycleBinController(Context context) {
        this.context = context.getApplicationContext();
        this.dao = new PhotoRecycleBinDao(this.context);
    }

    public static PhotoRecycleBinController getInstance(Context context) {
        if (instance == null) {
            synchronized (PhotoRecycleBinController.class) {
                if (instance == null) {
                    instance = new PhotoRecycleBinController(context);
                }
            }
        }
        return instance;
    }

    public File getRecycleBinDir() {
        return new File(context.getFilesDir(), "photo_recycle_bin");
    }

    public File getRecycledFile(RecycledPhoto photo) {
        return new File(getRecycleBinDir(), photo.uuid);
    }

    /**
     * Moves a photo into the recycle bin.
     *
     * @return false when the photo could not be moved; it then stays where it is
     */
    public boolean recycle(File photo) {
        File dir = getRecycleBinDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String uuid = UUID.randomUUID().toString();
        if (!FileUtils.moveFile(photo, new File(dir, uuid))) {
            LOG.error("Fail to move the photo into the recycle bin: " + photo);
            return false;
        }
        dao.insert(photo.getAbsolutePath(), uuid, System.currentTimeMillis());
        return true;
    }

    public List<RecycledPhoto> getRecycledPhotos() {
        return dao.getAll();
    }

    /**
     * Puts a recycled photo back at the path it was deleted from.
     */
    public boolean restore(RecycledPhoto photo) {
        File target = new File(photo.sourcePath);
        File parent = target.getParentFile();
        if (target.exists() || (parent != null && !parent.exists() && !parent.mkdirs())) {
            return false;
        }
        if (!FileUtils.moveFile(getRecycledFile(photo), target)) {
            return false;
        }
        dao.delete(photo.uuid);
        return true;
    }

    /**
     * Deletes a recycled photo for good.
     */
    public boolean purge(RecycledPhoto photo) {
        File file = getRecycledFile(photo);
        if (file.exists() && !file.delete()) {
            return false;
        }
        dao.delete(photo.uuid);
        return true;
    }

    public static int getDaysLeft(RecycledPhoto photo, long now) {
        long kept = now - photo.deletedTime;
        return (int) Math.max(0, KEEP_DAYS - TimeUnit.MILLISECONDS.toDays(kept));
    }

    /**
     * Purges the photos kept longer than {@link #KEEP_DAYS} days.
     *
     * @return how many were purged
     */
    public int cleanExpired(long now) {
        int purged = 0;
        for (RecycledPhoto photo : getRecycledPhotos()) {
            if (now - photo.deletedTime >= TimeUnit.DAYS.toMillis(KEEP_DAYS) && purge(photo)) {
                purged++;
            }
        }
        return purged;
    }
}
