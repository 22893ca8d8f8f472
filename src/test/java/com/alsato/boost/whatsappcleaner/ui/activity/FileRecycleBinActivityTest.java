package com.alsato.boost.whatsappcleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.whatsappcleaner.business.FileRecycleBinController;
import com.alsato.boost.whatsappcleaner.business.WhatsAppCleanerController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@RunWith(RobolectricTestRunner.class)
public class FileRecycleBinActivityTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void chosenFileIsRestoredToItsPlace() throws Exception {
        File voice = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Voice Notes/PTT-1.opus");
        voice.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[5]);
        }
        FileRecycleBinController.getInstance(RuntimeEnvironment.getApplication()).recycleFiles(
                WhatsAppCleanerController.getInstance(RuntimeEnvironment.getApplication()).scan().junkItems.get(2).junkFiles);
        assertFalse(voice.exists());

        FileRecycleBinActivity activity = Robolectric.buildActivity(FileRecycleBinActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recycled_files);
        waitFor(() -> list.getChildCount() == 2);
        assertFalse(activity.restoreButton.isEnabled());
        list.getChildAt(1).findViewById(R.id.cb_select).performClick();
        assertTrue(activity.restoreButton.isEnabled());

        activity.restoreButton.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(voice.exists());
        assertEquals(0, FileRecycleBinController.getInstance(activity).getRecycledFiles().size());
    }
}
