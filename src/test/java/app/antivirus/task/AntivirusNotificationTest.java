package app.antivirus.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void patternReminderWaitsTwelveHoursAfterACheck() {
        new AntivirusPatternUpdateNotificationPublisher().onReceive(app, new Intent());
        assertNotNull(shadowOf(notificationManager).getNotification(191120));

        notificationManager.cancelAll();
        app.getSharedPreferences("virus_scan", Context.MODE_PRIVATE).edit()
                .putLong("last_check_virus_pattern_update_time", System.currentTimeMillis() - 3600_000L).commit();
        new AntivirusPatternUpdateNotificationPublisher().onReceive(app, new Intent());
        assertNull(shadowOf(notificationManager).getNotification(191120));
    }
}
