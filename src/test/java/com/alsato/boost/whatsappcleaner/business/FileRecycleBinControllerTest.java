package com.alsato.boost.whatsappcleaner.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.alsato.boost.whatsappcleaner.db.RecycleBinDao;
import com.alsato.boost.whatsappcleaner.model.RecycledFile;
import com.alsato.boost.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;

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

import app.cleaner.core.whatsapp.model.JunkItem;

@RunWith(RobolectricTestRunner.class)
public class FileRecycleBinControllerTest {
    private FileRecycleBinController recycleBin;

    @Before
    public void setUp() throws Exception {
        Field instance = FileRecycleBinController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field helper = RecycleBinDao.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        recycleBin = FileRecycleBinController.getInstance(RuntimeEnvironment.getApplication());
    }

    private static File write(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[10]);
        }
        return file;
    }

    @Test
    public void cleanedWhatsAppFilesGoToTheBinAndCanBeRestoredOrPurged() throws IOException {
        File image = write("WhatsApp/Media/WhatsApp Images/IMG-1.jpg");
        File video = write("WhatsApp/Media/WhatsApp Video/VID-1.mp4");
        WhatsAppCleanerController scanner = WhatsAppCleanerController.getInstance(RuntimeEnvironment.getApplication());
        JunkItem images = scanner.scan().junkItems.get(1);
        JunkItem videos = scanner.scan().junkItems.get(0);

        assertEquals(20, recycleBin.recycleFiles(images.junkFiles) + recycleBin.recycleFiles(videos.junkFiles));
        assertFalse(image.exists());
        assertEquals(0, scanner.scan().totalSize);
        List<RecycledFile> recycled = recycleBin.getRecycledFiles();
        assertEquals(2, recycled.size());

        for (RecycledFile file : recycled) {
            if (file.fileType == 2) {
                assertTrue(recycleBin.restore(file));
            } else {
                assertTrue(recycleBin.purge(file));
                assertFalse(recycleBin.getRecycledFile(file.uuid).exists());
            }
        }
        assertTrue(image.exists());
        assertFalse(video.exists());
        assertEquals(0, recycleBin.getRecycledFiles().size());
    }

    @Test
    public void jobServicePurgesOnlyFilesKeptPastTheirDays() throws IOException {
        File old = write("WhatsApp/Media/WhatsApp Audio/old.mp3");
        recycleBin.getRecycleBinDir().mkdirs();
        assertTrue(old.renameTo(recycleBin.getRecycledFile("old-uuid")));
        recycleBin.dao.insert(old.getAbsolutePath(), "old-uuid", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30), 4);
        write("WhatsApp/Media/WhatsApp Voice Notes/new.opus");
        recycleBin.recycleFiles(WhatsAppCleanerController.getInstance(RuntimeEnvironment.getApplication()).scan().junkItems.get(2).junkFiles);

        Robolectric.buildService(CleanFileRecycleBinJobIntentService.class).create().get().onHandleWork(new Intent());

        List<RecycledFile> left = recycleBin.getRecycledFiles();
        assertEquals(1, left.size());
        assertEquals(3, left.get(0).fileType);
        assertFalse(recycleBin.getRecycledFile("old-uuid").exists());
    }
}
