package com.alsato.boost.emptyfolder.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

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
import java.util.Collections;
import java.util.List;

import core.cleaner.main.emptyfolder.EmptyFolderManager;
import core.cleaner.main.emptyfolder.model.EmptyFolder;

@RunWith(RobolectricTestRunner.class)
public class EmptyFolderMainActivityTest {
    private File root;

    @Before
    public void setUp() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        int uid = context.getApplicationInfo().uid;
        shadowOf(context.getPackageManager()).setPackagesForUid(uid, context.getPackageName());
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Environment.getExternalStorageDirectory();
    }

    private File dir(String path) {
        File dir = new File(root, path);
        dir.mkdirs();
        return dir;
    }

    private void file(String path) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("data");
        }
    }

    @Test
    public void listsTheEmptyFoldersTheSettingsAllowAndCleanDeletesThem() throws IOException {
        dir("Empty");
        dir("Nested/Inner");
        file("Music/song.mp3");
        dir("Android/media/empty");
        EmptyFolderManager.setNeedToScanAndroidFolder(org.robolectric.RuntimeEnvironment.getApplication(), false);

        EmptyFolderMainActivity activity = Robolectric.buildActivity(EmptyFolderMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> paths = new ArrayList<>();
        for (EmptyFolder folder : activity.folderAdapter.emptyFolders) {
            paths.add(folder.getPath().substring(root.getAbsolutePath().length() + 1));
        }
        Collections.sort(paths);
        assertEquals(java.util.Arrays.asList("Empty", "Nested", "Nested/Inner"), paths);
        assertEquals("3", activity.countText.getText().toString());

        activity.cleanButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanEmptyFolderActivity.class.getName(), next.getComponent().getClassName());
        CleanEmptyFolderActivity cleanActivity = Robolectric.buildActivity(CleanEmptyFolderActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, cleanActivity.cleanedCount);
        assertFalse(new File(root, "Empty").exists());
        assertFalse(new File(root, "Nested").exists());
        assertTrue(new File(root, "Music/song.mp3").exists());
        assertTrue(new File(root, "Android/media/empty").exists());
    }
}
