package com.alsato.boost.whatsappcleaner.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.cleaner.core.whatsapp.model.JunkItem;
import app.cleaner.core.whatsapp.model.JunkScanResult;

@RunWith(RobolectricTestRunner.class)
public class WhatsAppCleanerControllerTest {

    private static File write(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void scanGroupsTheMediaFoldersOfBothLocationsByType() throws IOException {
        write("WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 100);
        write("Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Sent/IMG-2.jpg", 50);
        write("WhatsApp/Media/WhatsApp Images/.nomedia", 0);
        write("WhatsApp/Media/WhatsApp Video/VID-1.mp4", 1000);
        write("WhatsApp/Media/WhatsApp Voice Notes/202401/PTT-1.opus", 10);
        write("WhatsApp/Media/WhatsApp Documents/report.pdf", 7);
        write("WhatsApp/.Shared/tmp.jpg", 3);
        write("WhatsApp/Databases/msgstore.db", 5000);

        JunkScanResult result = WhatsAppCleanerController.getInstance(RuntimeEnvironment.getApplication()).scan();

        int[] counts = new int[7];
        long[] sizes = new long[7];
        for (JunkItem item : result.junkItems) {
            counts[item.type] = item.junkFiles.size();
            sizes[item.type] = item.size;
        }
        assertEquals(1, counts[1]);
        assertEquals(2, counts[2]);
        assertEquals(150, sizes[2]);
        assertEquals(1, counts[3]);
        assertEquals(0, counts[4]);
        assertEquals(1, counts[5]);
        assertEquals(1, counts[6]);
        assertEquals(1000 + 150 + 10 + 7 + 3, result.totalSize);
    }

    @Test
    public void deletingRemovesTheFilesAndCountsOnlyWhatWasDeleted() throws IOException {
        File video = write("WhatsApp/Media/WhatsApp Video/VID-2.mp4", 20);
        WhatsAppCleanerController controller = WhatsAppCleanerController.getInstance(RuntimeEnvironment.getApplication());
        JunkItem videos = controller.scan().junkItems.get(0);

        assertEquals(20, controller.deleteFiles(videos.junkFiles));
        assertFalse(video.exists());
        assertEquals(0, controller.deleteFiles(videos.junkFiles));
    }
}
