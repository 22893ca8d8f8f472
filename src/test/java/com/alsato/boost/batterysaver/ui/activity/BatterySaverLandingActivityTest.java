package com.alsato.boost.batterysaver.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import com.cleaner.app.boost.MemoryManagerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverLandingActivityTest {

    /** Keeps every package the app stops, in order (Robolectric keeps only the last). */
    @Implements(ActivityManager.class)
    public static class StoppingActivityManager extends ShadowActivityManager {
        static final List<String> stopped = new CopyOnWriteArrayList<>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            stopped.add(packageName);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private static void usedApp(Application app, String packageName, long lastTimeUsed) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(lastTimeUsed - 1000).setLastTimeStamp(lastTimeUsed).setLastTimeUsed(lastTimeUsed).build());
    }

    @Test
    public void listsTheDrainingAppsAndHibernatesTheSelectedOne() throws InterruptedException {
        long now = System.currentTimeMillis();
        usedApp(app, "com.example.game", now - 60_000);
        usedApp(app, "com.example.chat", now - 10_000);
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setProcesses(List.of(new ActivityManager.RunningAppProcessInfo("com.example.game", 4242, new String[]{"com.example.game"})));

        BatterySaverLandingActivity landing = Robolectric.buildActivity(BatterySaverLandingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(BatterySaverMainActivity.class.getName(), next.getComponent().getClassName());

        BatterySaverMainActivity main = Robolectric.buildActivity(BatterySaverMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.appsAdapter.items.size());
        assertEquals("com.example.chat", main.appsAdapter.items.get(0).packageName);
        main.appsAdapter.selectedItems.remove(main.appsAdapter.items.get(0));
        main.appsAdapter.notifySelectionChanged();
        assertEquals("1", main.hibernatedCountView.getText().toString());

        main.hibernateButton.performClick();
        Intent hibernate = shadowOf(main).getNextStartedActivity();
        assertEquals(HibernateAppActivity.class.getName(), hibernate.getComponent().getClassName());
        Robolectric.buildActivity(HibernateAppActivity.class, hibernate).setup();
        for (int i = 0; i < 1000 && activityManager.getBackgroundPackage() == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
    }

    @Test
    @Config(shadows = StoppingActivityManager.class)
    public void hibernatingStopsOnlyTheAppsLeftChosen() throws InterruptedException {
        long now = System.currentTimeMillis();
        usedApp(app, "com.example.chat", now - 10_000);
        usedApp(app, "com.example.game", now - 20_000);
        usedApp(app, "com.example.maps", now - 30_000);
        MemoryManagerTest.runApps(app, "com.example.chat", "com.example.game", "com.example.maps");
        StoppingActivityManager.stopped.clear();

        BatterySaverMainActivity main = Robolectric.buildActivity(BatterySaverMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.appsAdapter.selectedItems.size());
        main.appsAdapter.selectedItems.remove(main.appsAdapter.items.get(0));
        main.hibernateButton.performClick();
        Robolectric.buildActivity(HibernateAppActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        for (int i = 0; i < 1000 && !StoppingActivityManager.stopped.contains("com.example.maps"); i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of("com.example.game", "com.example.maps"), StoppingActivityManager.stopped);
    }
}
