package com.cleaner.app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alsato.boost.phoneboost.model.RunningApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.boost.model.ScanResult2;

@RunWith(RobolectricTestRunner.class)
public class MemoryManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Installs the apps and makes each run as one process.
     */
    public static void runApps(Context context, String... packageNames) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        int pid = 1000;
        for (String packageName : packageNames) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = packageName;
            packageInfo.applicationInfo = new ApplicationInfo();
            packageInfo.applicationInfo.packageName = packageName;
            packageInfo.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
            shadowOf(context.getPackageManager()).installPackage(packageInfo);
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, pid++, new String[]{packageName});
            processes.add(process);
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    @Test
    public void scanLeavesOutWhitelistedAppsAndThisApp() {
        runApps(context, "com.example.chat", "com.example.maps", "com.example.music");
        MemoryManager memoryManager = MemoryManager.getInstance(context);
        memoryManager.addToWhitelist("com.example.maps");

        ScanResult2 result = memoryManager.scan(null);

        List<String> found = new ArrayList<>();
        for (RunningApp app : result.apps) {
            found.add(app.packageName);
        }
        assertEquals(2, found.size());
        assertTrue(found.containsAll(Arrays.asList("com.example.chat", "com.example.music")));
        assertTrue("memory unknown: apps are counted", result.finished);
    }

    @Test
    public void killingSparesWhitelistedAppsWhenAsked() {
        runApps(context, "com.example.chat", "com.example.maps");
        MemoryManager memoryManager = MemoryManager.getInstance(context);
        memoryManager.addToWhitelist("com.example.maps");
        List<RunningApp> apps = Arrays.asList(new RunningApp("com.example.chat"), new RunningApp("com.example.maps"));

        assertEquals(1, memoryManager.appController.killApps(apps, true));
        assertEquals(2, memoryManager.appController.killApps(apps, false));
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.maps", shadowOf(activityManager).getBackgroundPackage());
    }
}
