package com.alsato.boost.similarphoto.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.alsato.boost.similarphoto.model.RecycledPhoto;
import com.alsato.boost.similarphoto.service.CleanPhotoRecycleBinJobIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhotoRecycleBinControllerTest {
    private PhotoRecycleBinController controller;

    @Before
    public void setUp() throws Exception {
        Field instance = PhotoRecycleBinController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field helper = com.alsato.boost.similarphoto.db.PhotoRecycleBinDao.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        controller = PhotoRecycleBinController.getInstance(RuntimeEnvironment.getApplication());
    }

    private static File photo(String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    private RecycledPhoto recycledFrom(File file) {
        for (RecycledPhoto photo : controller.getRecycledPhotos()) {
            if (photo.sourcePath.equals(file.getAbsolutePath())) {
                return photo;
            }
        }
        throw new AssertionError("not in the recycle bin: " + file);
    }

    @Test
    public void recycledPhotoCanBeRestoredToItsPlaceOrPurged() throws IOException {
        File first = photo("Screenshot_1.png");
        File second = photo("Screenshot_2.png");
        assertTrue(controller.recycle(first));
        assertTrue(controller.recycle(second));
        assertFalse(first.exists());
        assertEquals(2, controller.getRecycledPhotos().size());

        assertTrue(controller.restore(recycledFrom(first)));
        assertTrue(first.exists());
        RecycledPhoto purged = recycledFrom(second);
        assertTrue(controller.purge(purged));
        assertFalse(controller.getRecycledFile(purged).exists());
        assertFalse(second.exists());
        assertEquals(0, controller.getRecycledPhotos().size());
    }

    @Test
    public void restoreRefusesToOverwriteAFileThatCameBack() throws IOException {
        File file = photo("Screenshot_3.png");
        controller.recycle(file);
        photo("Screenshot_3.png");
        assertFalse(controller.restore(recycledFrom(file)));
        assertEquals(1, controller.getRecycledPhotos().size());
    }

    @Test
    public void jobServicePurgesOnlyPhotosKeptPastTheirDays() throws IOException {
        File old = photo("Screenshot_old.png");
        controller.recycle(photo("Screenshot_new.png"));
        File dir = controller.getRecycleBinDir();
        assertTrue(old.renameTo(new File(dir, "old-uuid")));
        controller.dao.insert(old.getAbsolutePath(), "old-uuid", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31));

        Robolectric.buildService(CleanPhotoRecycleBinJobIntentService.class).create().get().onHandleWork(new Intent());

        List<RecycledPhoto> left = controller.getRecycledPhotos();
        assertEquals(1, left.size());
        assertTrue(left.get(0).sourcePath.endsWith("Screenshot_new.png"));
        assertFalse(new File(dir, "old-uuid").exists());
        assertEquals(PhotoRecycleBinController.KEEP_DAYS, PhotoRecycleBinController.getDaysLeft(left.get(0), left.get(0).deletedTime));
    }
}
