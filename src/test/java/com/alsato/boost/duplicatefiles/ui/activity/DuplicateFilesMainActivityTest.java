package com.alsato.boost.duplicatefiles.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.alsato.boost.bigfiles.model.FileInfo;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import core.app.main.duplicates.ui.adapter.FileAdapter;

@RunWith(RobolectricTestRunner.class)
public class DuplicateFilesMainActivityTest {
    private File root;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Environment.getExternalStorageDirectory();
    }

    private File file(String path, String content, long ageDays) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
        assertTrue(file.setLastModified(System.currentTimeMillis() - ageDays * 86400000L));
        return file;
    }

    private static List<List<String>> groups(FileAdapter adapter) {
        List<List<String>> groups = new ArrayList<>();
        for (List<FileInfo> group : adapter.groups) {
            List<String> names = new ArrayList<>();
            for (FileInfo fileInfo : group) {
                names.add(fileInfo.getName());
            }
            groups.add(names);
        }
        return groups;
    }

    private static void confirmDelete(DuplicateFilesMainActivity activity) {
        activity.mDeleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDeleteDialogFragment");
        ((AlertDialog) fragment.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void groupsIdenticalFilesAndDeletesTheChosenCopy() throws IOException {
        File newPhoto = file("DCIM/photo.jpg", "same picture", 1);
        File oldPhoto = file("Download/photo (1).jpg", "same picture", 30);
        File newSong = file("Music/song.mp3", "same song, longer", 2);
        File oldSong = file("Backup/song.mp3", "same song, longer", 40);
        File lookalike = file("Documents/other.txt", "same pictur3", 3);

        DuplicateFilesMainActivity activity = Robolectric.buildActivity(DuplicateFilesMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(List.of("song.mp3", "song.mp3"), List.of("photo.jpg", "photo (1).jpg")), groups(activity.mFileAdapter));
        assertEquals(2, activity.mFileAdapter.getSelectedFiles().size());

        RecyclerView list = activity.findViewById(R.id.rv_files);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.v_check_box).performClick();
        assertEquals(1, activity.mFileAdapter.getSelectedFiles().size());

        confirmDelete(activity);

        assertTrue(newPhoto.exists());
        assertFalse(oldPhoto.exists());
        assertTrue(newSong.exists());
        assertTrue(oldSong.exists());
        assertTrue(lookalike.exists());
        assertEquals(List.of(List.of("song.mp3", "song.mp3")), groups(activity.mFileAdapter));
    }

    @Test
    public void choosingEveryCopyStillKeepsTheNewestOfEachGroup() throws IOException {
        File newest = file("a/report.pdf", "report", 1);
        File middle = file("b/report.pdf", "report", 5);
        File oldest = file("c/report.pdf", "report", 9);

        DuplicateFilesMainActivity activity = Robolectric.buildActivity(DuplicateFilesMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.mFileAdapter.selectionMode = FileAdapter.SELECT_ALL;
        activity.mFileAdapter.refreshSelection();
        assertEquals(3, activity.mFileAdapter.getSelectedFiles().size());

        confirmDelete(activity);

        assertTrue(newest.exists());
        assertFalse(middle.exists());
        assertFalse(oldest.exists());
    }
}
