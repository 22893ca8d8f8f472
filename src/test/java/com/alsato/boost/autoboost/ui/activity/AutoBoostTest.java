package com.alsato.boost.autoboost.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alsato.boost.phoneboost.MemoryUsageManager;
import com.alsato.boost.phoneboost.model.RunningApp;
import com.alsato.boost.phoneboost.monitor.MemoryMonitor;
import com.alsato.boost.phoneboost.ui.activity.CleanMemoryActivity;
import com.cleaner.app.boost.MemoryManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.file.util.CallbackRegistry;
import core.app.main.autoboost.helper.AutoBoostManager;

@RunWith(RobolectricTestRunner.class)
public class AutoBoostTest {

    /**
     * Runs the app in the background and fills the memory past the boost threshold.
     */
    private static MemoryMonitor loadedMemory(Application context) {
        MemoryManagerTest.runApps(context, "com.example.chat");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4000;
        memoryInfo.availMem = 500;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        return MemoryUsageManager.getInstance(context).memoryMonitor;
    }

    @Test
    public void loadedMemorySuggestsABoostOnlyWithAutoBoostOn() {
        Application context = RuntimeEnvironment.getApplication();
        MemoryMonitor monitor = loadedMemory(context);

        assertFalse(monitor.checkMemory());
        AutoBoostManager.getInstance(context).enable();
        assertTrue(monitor.checkMemory());
        assertEquals(SuggestBoostActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertFalse("not again within the interval", monitor.checkMemory());
    }

    @Test
    public void monitorSuggestionBoostOpensTheAutoBoostWhichStopsTheApps() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AutoBoostManager.getInstance(context).enable();
        assertTrue(loadedMemory(context).checkMemory());

        Intent suggestIntent = shadowOf(context).getNextStartedActivity();
        assertEquals(SuggestBoostActivity.class.getName(), suggestIntent.getComponent().getClassName());
        ActivityController<SuggestBoostActivity> suggest = Robolectric.buildActivity(SuggestBoostActivity.class, suggestIntent).setup();
        suggest.get().findViewById(R.id.btn_boost).performClick();
        Intent boostIntent = shadowOf(suggest.get()).getNextStartedActivity();
        assertEquals(AutoBoostActivity.class.getName(), boostIntent.getComponent().getClassName());

        Robolectric.buildActivity(AutoBoostActivity.class, boostIntent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.chat", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void suggestionNamesTheSlowAppsAndBoostsThem() {
        Application context = RuntimeEnvironment.getApplication();
        RunningApp chat = new RunningApp("com.example.chat");
        RunningApp maps = new RunningApp("com.example.maps");
        SuggestInternalBoostActivity.remindAutoBoost(context, 1024 * 1024, true, Arrays.asList(chat, maps));
        Intent suggestIntent = shadowOf(context).getNextStartedActivity();

        ActivityController<SuggestInternalBoostActivity> suggest = Robolectric.buildActivity(SuggestInternalBoostActivity.class, suggestIntent).setup();
        TextView description = suggest.get().findViewById(R.id.tv_desc_ask_optimize);
        assertEquals(context.getString(R.string.desc_apps_slow_down, 2), description.getText().toString());

        suggest.get().findViewById(R.id.btn_boost).performClick();
        Intent boostIntent = shadowOf(suggest.get()).getNextStartedActivity();
        assertEquals(CleanMemoryActivity.class.getName(), boostIntent.getComponent().getClassName());
        assertTrue(boostIntent.getBooleanExtra("is_app_mode", false));
        Collection<?> apps = (Collection<?>) CallbackRegistry.getInstance().take("phone_boost://selected_media_items");
        assertEquals(2, apps.size());
    }

    @Test
    public void autoBoostShowsTheResultThenClosesWhenTheCountDownEnds() {
        Application context = RuntimeEnvironment.getApplication();
        MemoryManagerTest.runApps(context, "com.example.chat");
        ActivityController<SuggestInternalBoostActivity> host = Robolectric.buildActivity(SuggestInternalBoostActivity.class);
        AutoBoostActivity.startAutoBoost(host.get(), true, Arrays.asList(new RunningApp("com.example.chat")));
        Intent boostIntent = shadowOf(host.get()).getNextStartedActivity();

        ActivityController<AutoBoostActivity> boost = Robolectric.buildActivity(AutoBoostActivity.class, boostIntent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        TextView result = boost.get().findViewById(R.id.tv_result);
        assertEquals(context.getResources().getQuantityString(R.plurals.apps_count, 1, 1), result.getText().toString());
        assertEquals(View.VISIBLE, boost.get().findViewById(R.id.btn_countdown_close).getVisibility());
        assertTrue("closed by the count down", boost.get().isFinishing());
    }
}
