package com.alsato.boost.cysarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.alsato.boost.cysarel.ui.activity.CysaRelActivity;
import com.alsato.boost.cysarel.ui.activity.CysaRelReportActivity;
import com.alsato.boost.cysarel.ui.activity.CysaRelSettingsActivity;
import com.alsato.boost.cysarel.ui.fragment.TodayAppUsageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Calendar;

import cysarel.report.AppDiaryReport;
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
        for (int i = 0; i < 1000 && (today == null || today.adapter == null || today.adapter.getItemCount() == 0); i++) {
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

    @Test
    public void dailyReportIsPostedOnceFromTheReportTimeAndOpensTheReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        addUsage(app, "org.example.reader", "Reader", 5 * 60_000L);
        addUsage(app, "org.example.video", "Video", 90 * 60_000L);
        CysaRelPrefs.setDailyReportEnabled(app, true);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        assertFalse(AppDiaryReport.showReportIfDue(app, calendar.getTimeInMillis()));
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        assertTrue(AppDiaryReport.showReportIfDue(app, calendar.getTimeInMillis()));
        assertFalse(AppDiaryReport.showReportIfDue(app, calendar.getTimeInMillis() + 60_000));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("You spent 1 h 35 min on apps today.", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent reportIntent = shadowOf(notification.contentIntent).getSavedIntent();
        CysaRelReportActivity report = Robolectric.buildActivity(CysaRelReportActivity.class, reportIntent).setup().get();
        CysaRelReportActivity.ReportDialogFragment dialog = (CysaRelReportActivity.ReportDialogFragment)
                report.getSupportFragmentManager().findFragmentByTag("CysaRelReportDialogFragment");
        for (int i = 0; i < 1000 && dialog.appsLayout.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("1 h 35 min", dialog.totalTimeText.getText().toString());
        assertEquals("Video: 1 h 30 min", ((TextView) dialog.appsLayout.getChildAt(0)).getText().toString());

        dialog.showMenu(dialog.totalTimeText);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CysaRelPrefs.isDailyReportEnabled(app));
    }
}
