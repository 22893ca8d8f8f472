package com.alsato.boost.bigfiles.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.bigfiles.model.FileInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@RunWith(RobolectricTestRunner.class)
public class ScanBigFilesActivityTest {
    private File root;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        int uid = context.getApplicationInfo().uid;
        shadowOf(context.getPackageManager()).setPackagesForUid(uid, context.getPackageName());
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        root = Environment.getExternalStorageDirectory();
    }

    private File file(String path, long length) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        return file;
    }

    private static List<String> names(List<FileInfo> files) {
        List<String> names = new ArrayList<>();
        for (FileInfo file : files) {
            names.add(file.getName());
        }
        return names;
    }

    private static AlertDialog dialog(ScanBigFilesActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheBigFilesOfTheChosenTypeAndDeletesTheChosenOne() throws IOException {
        File movie = file("Movies/trip.mp4", 30L << 20);
        File backup = file("Download/backup.zip", 12L << 20);
        file("DCIM/photo.jpg", 4096);
        file("Documents/notes.txt", 100);

        ScanBigFilesActivity activity = Robolectric.buildActivity(ScanBigFilesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("trip.mp4", "backup.zip"), names(activity.adapter.shownFiles));

        chooseFilter(activity, R.id.ll_type, 4);
        assertEquals(activity.getString(R.string.text_videos), activity.typeTextView.getText().toString());
        assertEquals(List.of("trip.mp4"), names(activity.adapter.shownFiles));

        RecyclerView list = activity.findViewById(R.id.rv_files);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_select).performClick();
        dialog(activity, "ToggleSelectDialogFragment").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.deleteButton.isEnabled());

        activity.deleteButton.performClick();
        dialog(activity, "ConfirmDeleteDialogFragment").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(movie.exists());
        assertTrue(backup.exists());
        assertTrue(activity.adapter.shownFiles.isEmpty());
        assertFalse(activity.deleteButton.isEnabled());
    }

    private static void chooseFilter(ScanBigFilesActivity activity, int filterView, int position) {
        activity.findViewById(filterView).performClick();
        findList(dialog(activity, "FilterDialogFragment").getWindow().getDecorView()).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ageFilterShowsOnlyOldFilesAndDeletedFilesStayGone() throws IOException {
        file("Movies/new.mkv", 20L << 20);
        File old = file("Download/old.zip", 20L << 20);
        assertTrue(old.setLastModified(System.currentTimeMillis() - 2 * 365 * 86400000L));

        ScanBigFilesActivity activity = Robolectric.buildActivity(ScanBigFilesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        chooseFilter(activity, R.id.ll_time, 5);
        assertEquals(List.of("old.zip"), names(activity.adapter.shownFiles));

        activity.adapter.selectedFiles.addAll(activity.adapter.shownFiles);
        activity.getPresenter().startDeleteFiles(new java.util.HashSet<>(activity.adapter.selectedFiles));
        shadowOf(Looper.getMainLooper()).idle();
        chooseFilter(activity, R.id.ll_time, 0);

        assertFalse(old.exists());
        assertEquals(List.of("new.mkv"), names(activity.adapter.shownFiles));
    }
}
