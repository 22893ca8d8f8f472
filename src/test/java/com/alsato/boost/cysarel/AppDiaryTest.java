package com.alsato.boost.cysarel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import androidx.fragment.app.Fragment;

import com.alsato.boost.cysarel.ui.activity.CysaRelActivity;
import com.alsato.boost.cysarel.ui.activity.CysaRelSettingsActivity;
import com.alsato.boost.cysarel.ui.fragment.TodayAppUsageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import cysarel.settings.CysaRelPrefs;


@RunWith(RobolectricTestRunner.class)
public class AppDiaryTest {

    private static void addUsage(Application app, String packageName, String label, long foregroundMillis) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(packageName).setFirstTimeStamp(now - 1000).setLastTimeStamp(now)
                        .setLastTimeUsed(now).setTotalTimeInForeground(foregroundMillis).build());
    }

    @Test
    public void todayPageListsAppsBiggestFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        addUsage(app, "org.example.reader", "Reader", 5 * 60_000L);
        addUsage(app, "org.example.video", "Video", 90 * 60_000L);

        CysaRelActivity activity = Robolectric.buildActivity(CysaRelActivity.class).setup().get();
        TodayAppUsageFragment today = null;
        for (int i = 0; i < 300 && (today == null || today.adapter == null || today.adapter.getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TodayAppUsageFragment) {
                    today = (TodayAppUsageFragment) fragment;
                }
            }
        }
        assertEquals(3, today.adapter.getItemCount());
        assertEquals("org.example.video", today.adapter.usageData.appUsageList.get(0).packageName);
        assertEquals("org.example.reader", today.adapter.usageData.appUsageList.get(1).packageName);
        assertEquals(95 * 60_000L, today.adapter.usageData.totalUsedTime);
    }

    @Test
    public void reportTimeSettingChangesTheReportTime() {
        CysaRelSettingsActivity activity = Robolectric.buildActivity(CysaRelSettingsActivity.class).setup().get();
        assertEquals("20:00", CysaRelPrefs.getDailyReportTime(activity));

        activity.reportTimeItem.performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(7, 30);
        dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();

        assertEquals("07:30", CysaRelPrefs.getDailyReportTime(activity));
        assertEquals("07:30", activity.reportTimeItem.valueView.getText().toString());
    }
}
