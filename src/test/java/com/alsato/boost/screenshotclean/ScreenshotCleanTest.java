package com.alsato.boost.screenshotclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.screenshotclean.ui.activity.ScreenshotDeletingActivity;
import com.alsato.boost.screenshotclean.ui.activity.ScreenshotMainActivity;
import com.alsato.boost.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.main.core.lib.tools.app.holder.AppHolder;
import business.ScreenshotController;
import recyclebin.RecycleBinController;
import screenshotmodel.RecycledScreenshot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotCleanTest {
    private RecycleBinController recycleBin;

    @Before
    public void setUp() throws Exception {
        for (Class<?> singleton : new Class<?>[]{ScreenshotController.class, RecycleBinController.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ScreenshotController controller = ScreenshotController.getInstance(RuntimeEnvironment.getApplication());
        controller.executor = Runnable::run;
        recycleBin = RecycleBinController.getInstance(RuntimeEnvironment.getApplication());
        recycleBin.executor = Runnable::run;
        Context context = RuntimeEnvironment.getApplication();
        AppHolder.init(RuntimeEnvironment.getApplication());
        int uid = Process.myUid();
        shadowOf(context.getPackageManager()).setPackagesForUid(uid, context.getPackageName());
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowEnvironment.addExternalDir("emulated");
    }

    private static File screenshot(String name, int year, int month) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 15, 12, 0);
        file.setLastModified(calendar.getTimeInMillis());
        return file;
    }

    private static View itemView(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void mainScreenGroupsByMonthAndDeletesTheChosenIntoTheRecycleBin() throws IOException {
        File may1 = screenshot("may1.png", 2024, 5);
        File may2 = screenshot("may2.png", 2024, 5);
        File june = screenshot("june.png", 2024, 6);

        ActivityController<ScreenshotMainActivity> controller = Robolectric.buildActivity(ScreenshotMainActivity.class).setup();
        ScreenshotMainActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_screenshots);
        // header, June with its screenshot, May with its two
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("2024/06", ((TextView) itemView(list, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2024/05", ((TextView) itemView(list, 3).findViewById(R.id.tv_title)).getText().toString());

        // all are chosen at first; keep the June one
        itemView(list, 2).findViewById(R.id.cb_select).performClick();
        activity.findViewById(R.id.btn_clean).performClick();
        Intent deleting = shadowOf(activity).getNextStartedActivityForResult().intent;
        ScreenshotDeletingActivity deletingActivity = Robolectric.buildActivity(ScreenshotDeletingActivity.class, deleting).setup().get();
        assertTrue(deletingActivity.isFinishing());
        assertEquals(ScreenshotRecycleBinActivity.RESULT_CHANGED, shadowOf(deletingActivity).getResultCode());

        assertFalse(may1.exists());
        assertFalse(may2.exists());
        assertTrue(june.exists());
        assertEquals(2, recycleBin.getRecycledScreenshots().size());

        shadowOf(activity).receiveResult(deleting, ScreenshotRecycleBinActivity.RESULT_CHANGED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void recycleBinRestoresOneToItsPlaceAndPurgesAnother() throws IOException {
        File first = screenshot("first.png", 2024, 5);
        File second = screenshot("second.png", 2024, 5);
        assertTrue(recycleBin.recycle(first));
        assertTrue(recycleBin.recycle(second));

        ScreenshotRecycleBinActivity activity = Robolectric.buildActivity(ScreenshotRecycleBinActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recycled_screenshots);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("30 days left", ((TextView) itemView(list, 0).findViewById(R.id.tv_left_days)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_restore).isEnabled());

        itemView(list, 1).findViewById(R.id.cb_select).performClick();
        activity.findViewById(R.id.btn_restore).performClick();
        List<RecycledScreenshot> left = recycleBin.getRecycledScreenshots();
        assertEquals(1, left.size());
        File restored = left.get(0).path.equals(first.getAbsolutePath()) ? second : first;
        assertTrue(restored.exists());
        assertEquals(2, list.getAdapter().getItemCount());

        itemView(list, 1).findViewById(R.id.cb_select).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        assertTrue(recycleBin.getRecycledScreenshots().isEmpty());
        assertEquals(0, new File(activity.getFilesDir(), "screenshot_recycle_bin").list().length);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_empty_view).getVisibility());

        activity.finish();
        assertEquals(ScreenshotRecycleBinActivity.RESULT_CHANGED, shadowOf(activity).getResultCode());
    }

    @Test
    public void restoreKeepsAScreenshotTakenSinceAtItsPlaceAndExpiredOnesArePurged() throws IOException {
        File shot = screenshot("shot.png", 2024, 5);
        assertTrue(recycleBin.recycle(shot));
        RecycledScreenshot recycled = recycleBin.getRecycledScreenshots().get(0);
        screenshot("shot.png", 2024, 7);

        assertFalse(recycleBin.restore(recycled));
        assertEquals(1, recycleBin.getRecycledScreenshots().size());

        long now = System.currentTimeMillis();
        assertEquals(0, recycleBin.cleanExpired(now + TimeUnit.DAYS.toMillis(RecycleBinController.KEEP_DAYS - 1)));
        assertEquals(1, recycleBin.cleanExpired(now + TimeUnit.DAYS.toMillis(RecycleBinController.KEEP_DAYS)));
        assertTrue(recycleBin.getRecycledScreenshots().isEmpty());
    }
}
