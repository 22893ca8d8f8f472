package com.alsato.boost.phoneboost.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsato.boost.shortcutboost.ui.activity.ShortcutBoostActivity;
import com.cleaner.app.boost.MemoryManagerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@RunWith(RobolectricTestRunner.class)
public class PhoneBoostFlowTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MemoryManagerTest.runApps(context, "com.example.chat", "com.example.maps");
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Lays the list out tall enough to hold all its rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static List<String> texts(View root, int textViewId) {
        List<String> found = new ArrayList<>();
        if (root.getId() == textViewId && root instanceof TextView) {
            found.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), textViewId));
            }
        }
        return found;
    }

    private static View rowWithText(RecyclerView list, int textViewId, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, textViewId).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private List<String> scannedApps() {
        ActivityController<ScanMemoryActivity> scan = Robolectric.buildActivity(ScanMemoryActivity.class).setup();
        idle();
        List<String> apps = texts(laidOut(scan.get().findViewById(R.id.rv_running_apps)), R.id.tv_app_name);
        scan.pause().stop().destroy();
        return apps;
    }

    @Test
    public void whitelistedAppLeavesTheScanAndTheSelectedAppIsStopped() {
        List<String> apps = scannedApps();
        Collections.sort(apps);
        assertEquals(List.of("chat", "maps"), apps);

        ActivityController<PhoneBoostAddWhiteListActivity> add = Robolectric.buildActivity(PhoneBoostAddWhiteListActivity.class).setup();
        idle();
        rowWithText(add.get().findViewById(R.id.rv_apps), R.id.tv_label, "maps").findViewById(R.id.btn_action).performClick();
        idle();
        add.pause().stop().destroy();
        assertEquals(List.of("chat"), scannedApps());

        ActivityController<ScanMemoryActivity> scan = Robolectric.buildActivity(ScanMemoryActivity.class).setup();
        idle();
        rowWithText(scan.get().findViewById(R.id.rv_running_apps), R.id.tv_app_name, "chat").performClick();
        scan.get().findViewById(R.id.btn_boost).performClick();
        Intent cleanIntent = shadowOf(scan.get()).getNextStartedActivity();

        ActivityController<CleanMemoryActivity> clean = Robolectric.buildActivity(CleanMemoryActivity.class, cleanIntent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.chat", shadowOf(activityManager).getBackgroundPackage());
        TextView title = clean.get().findViewById(R.id.tv_title);
        assertEquals(context.getResources().getQuantityString(R.plurals.apps_count, 1, 1), title.getText().toString());
    }

    @Test
    public void shortcutBoostStopsTheBackgroundAppsAndShowsWhatWasFreed() {
        ActivityController<ShortcutBoostActivity> shortcut = Robolectric.buildActivity(ShortcutBoostActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.maps", shadowOf(activityManager).getBackgroundPackage());
        TextView result = shortcut.get().findViewById(R.id.tv_result);
        assertEquals(context.getResources().getQuantityString(R.plurals.apps_count, 2, 2), result.getText().toString());
        assertEquals(View.VISIBLE, shortcut.get().findViewById(R.id.ll_result_view).getVisibility());
    }
}
