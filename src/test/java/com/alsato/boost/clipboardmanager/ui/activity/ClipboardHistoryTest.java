package com.alsato.boost.clipboardmanager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.alsato.boost.clipboardmanager.model.ClipContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.boost.feature.clipboard.business.ClipContentManager;
import app.boost.feature.clipboard.database.ClipDatabase;
import app.boost.feature.clipboard.pref.ClipboardPrefs;
import app.torvetor.ToggleItemView;
import clipboard.task.EditClipContentTask;
import com.welvelix.common.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class ClipboardHistoryTest {
    private Context context;
    private ClipboardManager clipboard;
    private ClipContentManager manager;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        java.lang.reflect.Field instance = ClipContentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ClipDatabase.instance = null;
        manager = ClipContentManager.getInstance(context);
        manager.startMonitoring();
    }

    private void copy(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("test", text));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private String texts() {
        StringBuilder builder = new StringBuilder();
        for (ClipContent clip : manager.getClipContents()) {
            builder.append(builder.length() > 0 ? "," : "").append(clip.text);
        }
        return builder.toString();
    }

    @Test
    public void clipsAreKeptNewestFirstAndEditReplacesTheCurrentOne() throws Exception {
        copy("first");
        copy("second");
        assertEquals("second,first", texts());

        ClipContent current = manager.getClipContents().get(0);
        TaskExecutor.execute(new EditClipContentTask(context, current, "second edited"));
        waitFor(() -> "second edited,first".equals(texts()));
        assertEquals("second edited", manager.getCurrentClipText());
    }

    @Test
    public void deletingFromTheContentScreenRemovesTheRecord() throws Exception {
        copy("keep");
        copy("remove me");
        ClipContent clip = manager.getClipContents().get(0);
        Intent intent = new Intent(context, ClipboardManagerContentActivity.class).putExtra("clip_board_content", clip);
        ClipboardManagerContentActivity activity = Robolectric.buildActivity(ClipboardManagerContentActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_delete).performClick();
        waitFor(activity::isFinishing);
        assertEquals("keep", texts());
    }

    @Test
    public void turningMonitoringOffInSettingsStopsRecording() throws Exception {
        copy("before");
        ActivityController<ClipboardManagerSettingsActivity> controller = Robolectric.buildActivity(ClipboardManagerSettingsActivity.class).setup();
        ToggleItemView monitorToggle = findToggle(controller.get().findViewById(R.id.tl_main), 1);
        monitorToggle.toggleButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ClipboardPrefs.isClipboardManagerEnabled(context));
        copy("after");
        assertEquals("before", texts());
    }

    private static ToggleItemView findToggle(View view, int id) {
        if (view instanceof ToggleItemView && ((ToggleItemView) view).getId() == id) {
            return (ToggleItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ToggleItemView found = findToggle(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
