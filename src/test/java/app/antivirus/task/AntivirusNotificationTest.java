package app.antivirus.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.alsato.boost.antivirus.business.receiver.AntivirusPatternUpdateNotificationPublisher;
import com.alsato.boost.antivirus.ui.activity.AntivirusAppsActivity;
import com.alsato.boost.antivirus.ui.activity.VirusPatternUpdateActivity;
import com.alsato.boost.main.ui.activity.LandingActivity;
import com.alsato.boost.main.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import app.cleaner.core.common.AppPrefs;
import app.common.monitor.AppChangeCallback;
import com.alsato.boost.application.module.MainModule;

@RunWith(RobolectricTestRunner.class)
public class AntivirusNotificationTest {
    private Application app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the app's start registers the install scan; the callback outlives the previous test's app
        AppChangeCallback.instance = null;
        new MainModule().init(app);
    }

    private void packageAdded(String packageName, boolean replacing) {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName))
                .putExtra(Intent.EXTRA_REPLACING, replacing));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installingAnAppPostsTheScanNotificationThatOpensItsScan() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.test.fresh";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);

        packageAdded("com.test.fresh", false);

        Notification notification = shadowOf(notificationManager).getNotification(191204);
        assertNotNull(notification);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AntivirusAppsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.test.fresh", opened.getStringExtra("avsa://package_name"));
    }

    @Test
    public void fifthUnscannedUpgradePostsTheReminder() {
        for (int i = 0; i < 4; i++) {
            packageAdded("com.test.upgraded" + i, true);
        }
        assertNull(shadowOf(notificationManager).getNotification(190719));
        packageAdded("com.test.upgraded4", true);
        assertNotNull(shadowOf(notificationManager).getNotification(190719));
    }

    private ShadowAlarmManager.ScheduledAlarm patternReminder() {
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm scheduled
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (AntivirusPatternUpdateNotificationPublisher.class.getName().equals(
                    shadowOf(scheduled.operation).getSavedIntent().getComponent().getClassName())) {
                alarm = scheduled;
            }
        }
        return alarm;
    }

    @Test
    public void appStartSchedulesThePatternReminderThatOpensTheUpdate() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = patternReminder();
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.getIntervalMs());
        // a restarted process keeps the pending reminder's time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        new MainModule().init(app);
        assertEquals(alarm.getTriggerAtMs(), patternReminder().getTriggerAtMs());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(notificationManager).getNotification(191120);

        AppPrefs.setFirstOpenTime(app, 1);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        Intent splash = shadowOf(landing).getNextStartedActivityForResult().intent;
        shadowOf(landing).receiveResult(splash, Activity.RESULT_CANCELED, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().get();
        assertEquals(VirusPatternUpdateActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        notificationManager.cancelAll();
        app.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).edit()
                .putLong("last_check_virus_pattern_update_time", System.currentTimeMillis() - 3600_000L).commit();
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notificationManager).getNotification(191120));
    }
}
