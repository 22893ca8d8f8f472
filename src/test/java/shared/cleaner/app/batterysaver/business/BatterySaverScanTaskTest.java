package shared.cleaner.app.batterysaver.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import shared.cleaner.app.batterysaver.model.AppPowerItem;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverScanTaskTest {

    private static void install(Application app, String packageName, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void used(Application app, String packageName, long lastTimeUsed) {
        UsageStatsManager manager = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(packageName)
                        .setFirstTimeStamp(lastTimeUsed - 1000)
                        .setLastTimeStamp(lastTimeUsed)
                        .setLastTimeUsed(lastTimeUsed)
                        .build());
    }

    @Test
    public void listsRecentlyUsedUserAppsNewestFirstAndSelectsThemAll() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        install(app, "com.example.game", false);
        install(app, "com.example.chat", false);
        install(app, "com.android.systemui", true);
        install(app, "com.example.old", false);
        used(app, "com.example.game", now - 60_000);
        used(app, "com.example.chat", now - 10_000);
        used(app, "com.android.systemui", now - 5_000);
        used(app, "com.example.old", now - 3 * BatterySaverScanTask.USAGE_WINDOW_MILLIS);
        used(app, app.getPackageName(), now - 1_000);
        used(app, "com.example.uninstalled", now - 1_000);

        final List<AppPowerItem> found = new ArrayList<>();
        final List<Set<AppPowerItem>> selected = new ArrayList<>();
        BatterySaverScanTask task = new BatterySaverScanTask(app);
        task.listener = new BatterySaverScanTask.ScanListener() {
            @Override
            public void onScanning(String runningPackage) {
            }

            @Override
            public void onScanFinished(List<AppPowerItem> appPowerItems, Set<AppPowerItem> selectedItems) {
                found.addAll(appPowerItems);
                selected.add(selectedItems);
            }
        };
        task.onPostExecute(task.doInBackground());

        assertEquals(2, found.size());
        assertEquals("com.example.chat", found.get(0).packageName);
        assertEquals("com.example.game", found.get(1).packageName);
        assertTrue(selected.get(0).containsAll(found));
    }
}
