package com.alsato.boost.applock.service;

import static com.alsato.boost.applock.AppLockTestSupport.dial;
import static com.alsato.boost.applock.AppLockTestSupport.installLauncherApp;
import static com.alsato.boost.applock.AppLockTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;

import com.alsato.boost.applock.AppLockTestSupport;
import com.alsato.boost.applock.business.AppLockManager;
import com.alsato.boost.applock.business.PasswordHelper;
import com.alsato.boost.applock.business.lockingscreen.AppLockingActivity;
import com.alsato.boost.applock.config.AppLockConfig;
import com.welvelix.common.ui.view.dialpad.DialPadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowUsageStatsManager;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import lib.cleaner.app.applock.business.BreakInAlertManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppLockMonitorServiceTest {

    public Application context;
    public ServiceController<AppLockMonitorService> service;

    @Before
    public void setUp() {
        AppLockTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        installLauncherApp("org.example.bank", "Bank");
        installLauncherApp("org.example.gallery", "Gallery");
        PasswordHelper.savePinCode(context, "1234");
        AppLockConfig.setLockEnabled(context, true);
        AppLockConfig.get(context).setBreakInAlertEnabled(true);
        AppLockManager.getInstance(context).saveLockedApps(Arrays.asList("org.example.bank", "org.example.gallery"));

        Camera.CameraInfo frontCamera = new Camera.CameraInfo();
        frontCamera.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, frontCamera);
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void lockedAppInFrontIsLockedUntilTheRightPinAndWrongPinsMakeABreakInAlert() {
        service = Robolectric.buildService(AppLockMonitorService.class,
                new Intent(AppLockMonitorService.ACTION_START_MONITOR)).create().startCommand(0, 1);
        waitUntil(() -> service.get().monitorEngine.isLocked("org.example.gallery"));

        UsageStatsManager usageStats = context.getSystemService(UsageStatsManager.class);
        shadowOf(usageStats).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage("org.example.gallery")
                .setTimeStamp(System.currentTimeMillis() - 1000)
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND)
                .build());
        final Intent[] lockingIntent = new Intent[1];
        waitUntil(() -> (lockingIntent[0] = shadowOf(context).getNextStartedActivity()) != null);
        assertEquals(AppLockingActivity.class.getName(), lockingIntent[0].getComponent().getClassName());
        assertEquals("org.example.gallery", lockingIntent[0].getStringExtra("package_name"));

        AppLockingActivity locking = Robolectric.buildActivity(AppLockingActivity.class, lockingIntent[0]).setup().get();
        DialPadView dialPad = locking.findViewById(R.id.dialpad);

        dial(dialPad, "9999#");
        assertFalse(locking.isFinishing());
        assertEquals(Integer.valueOf(1), BreakInAlertManager.getInstance(context).breakInPackages.get("org.example.gallery"));

        dial(dialPad, "8888#");
        try (Cursor alerts = BreakInAlertManager.getInstance(context).queryAlerts()) {
            assertEquals(1, alerts.getCount());
            alerts.moveToFirst();
            assertEquals("8888", alerts.getString(alerts.getColumnIndexOrThrow("wrongly_attempt_code")));
            assertEquals("org.example.gallery", alerts.getString(alerts.getColumnIndexOrThrow("package_name")));
        }

        dial(dialPad, "1234");
        assertTrue(locking.isFinishing());
    }
}
