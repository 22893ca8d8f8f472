package com.alsato.boost.emptyfolder.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.welvelix.common.ui.torvetor.TorveTor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import core.cleaner.main.emptyfolder.EmptyFolderManager;
import core.cleaner.main.emptyfolder.model.EmptyFolder;

@RunWith(RobolectricTestRunner.class)
public class EmptyFolderSettingsActivityTest {

    private static File dir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        assertTrue(dir.mkdirs() || dir.isDirectory());
        return dir;
    }

    private static void file(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("data");
        }
    }

    private static List<String> found() {
        List<String> paths = new ArrayList<>();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        for (EmptyFolder folder : EmptyFolderManager.findEmptyFolders(RuntimeEnvironment.getApplication(), null)) {
            paths.add(folder.getPath().substring(root.length()));
        }
        return paths;
    }

    @Test
    public void scanAndroidFoldersToggleGovernsTheAndroidTree() throws IOException {
        dir("Empty");
        dir("Nested/Inner/Deepest");
        file("Full/Sub/photo.jpg");
        dir("Full/Hollow");
        file("Android/data/app/file.db");
        dir("Android/obb/empty");

        assertEquals(java.util.Arrays.asList("Empty", "Full/Hollow", "Nested/Inner/Deepest", "Nested/Inner", "Nested"),
                sorted(found()));

        EmptyFolderSettingsActivity activity = Robolectric.buildActivity(EmptyFolderSettingsActivity.class).setup().get();
        TorveTor list = activity.findViewById(R.id.tl_main);
        assertFalse(activity.androidFolderToggle.getToggleButtonStatus());
        ((app.torvetor.ToggleItemView) list.findItemById(11)).toggleButton.performClick();

        assertTrue(EmptyFolderManager.isNeedToScanAndroidFolder(activity));
        List<String> withAndroid = found();
        assertTrue(withAndroid.contains("Android/obb/empty"));
        assertTrue(withAndroid.contains("Android/obb"));
        assertFalse(withAndroid.contains("Android/data"));
        assertFalse(withAndroid.contains("Android"));
    }

    @Test
    public void deletingSkipsFoldersThatGotFilesMeanwhile() throws IOException {
        dir("A/B");
        dir("C");
        List<EmptyFolder> folders = EmptyFolderManager.findEmptyFolders(RuntimeEnvironment.getApplication(), null);
        file("C/new.txt");

        assertEquals(2, EmptyFolderManager.deleteEmptyFolders(folders));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "A").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "C/new.txt").exists());
    }

    private static List<String> sorted(List<String> paths) {
        List<String> copy = new ArrayList<>(paths);
        java.util.Collections.sort(copy, (a, b) -> a.startsWith(b) ? -1 : b.startsWith(a) ? 1 : a.compareTo(b));
        return copy;
    }
}
