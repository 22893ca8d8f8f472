package com.alsato.boost.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alsato.boost.batterysaver.ui.activity.BatterySaverLandingActivity;
import com.alsato.boost.cpucooler.ui.activity.CpuCoolerActivity;
import com.alsato.boost.main.ui.activity.LandingActivity;
import com.alsato.boost.main.ui.activity.MainActivity;
import com.alsato.boost.main.ui.activity.NotificationSettingActivity;
import com.alsato.boost.mireria.ui.activity.PrepareScanJunkActivity;
import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;
import com.alsato.boost.toolbar.ToolbarConfig;
import com.alsato.boost.toolbar.service.ToolbarService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.cleaner.core.common.AppPrefs;
import app.cleaner.core.main.reminder.UsageTracker;
import app.torvetor.ToggleItemView;
import com.welvelix.common.ui.torvetor.TorveTor;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RemindersAndToolbarTest {
    private Application app;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UsageTracker.instance = null;
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void reminderJobPostsTheJunkReminderWhenJunkWasNotCleanedForDays() {
        UsageTracker tracker = UsageTracker.getInstance(app);
        for (int feature = 0; feature < 4; feature++) {
            tracker.update(feature);
        }
        UsageTracker.store.setLong(app, "last_use_junk_clean", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5));

        Robolectric.buildService(NotificationReminderJobIntentService.class).create().get().onHandleWork(new Intent());

        Notification notification = shadowOf(notificationManager).getNotification(UsageTracker.NOTIFICATION_ID);
        assertEquals("Junk files are piling up", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Not done for 5 days", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void tappingEachReminderOpensItsFeature() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4000;
        memoryInfo.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        AppPrefs.setFirstOpenTime(app, 1);
        Class<?>[] screens = {PrepareScanJunkActivity.class, ScanMemoryActivity.class, CpuCoolerActivity.class,
                BatterySaverLandingActivity.class};
        for (int feature = 0; feature < 4; feature++) {
            UsageTracker.getInstance(app).showReminder(feature, "Not done for 5 days");
            Notification reminder = shadowOf(notificationManager).getNotification(UsageTracker.NOTIFICATION_ID);
            LandingActivity landing = Robolectric.buildActivity(LandingActivity.class,
                    shadowOf(reminder.contentIntent).getSavedIntent()).setup().get();
            Intent splash = shadowOf(landing).getNextStartedActivityForResult().intent;
            shadowOf(landing).receiveResult(splash, Activity.RESULT_CANCELED, null);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
            assertEquals(screens[feature].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void noReminderWhenEverythingWasUsedRecentlyOrReminderIsOff() {
        UsageTracker tracker = UsageTracker.getInstance(app);
        for (int feature = 0; feature < 4; feature++) {
            tracker.update(feature);
        }
        assertFalse(tracker.remindIfNeeded());

        UsageTracker.store.setLong(app, "last_use_phone_boost", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(9));
        lib.app.base.main.config.ReminderSettings.setPhoneBoostReminderEnabled(app, false);
        assertFalse(tracker.remindIfNeeded());

        // the junk reminder page's "disable" turns off the reminder the job checks
        UsageTracker.store.setLong(app, "last_use_junk_clean", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(9));
        shared.boost.app.junk.LastCheckTimeStore.setJunkReminderEnabled(app, false);
        assertFalse(tracker.remindIfNeeded());
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void toolbarShowsFiguresAndTurningItOffRemovesIt() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4000;
        memoryInfo.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);

        ServiceController<ToolbarService> controller = Robolectric.buildService(ToolbarService.class).create().startCommand(0, 1);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).startsWith("Memory 75%"));

        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        TorveTor list = activity.findViewById(R.id.tl_enable);
        ToggleItemView toolbarItem = (ToggleItemView) list.findViewById(108);
        toolbarItem.toggleButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertFalse(ToolbarConfig.isToolbarEnabled(activity));
        assertEquals(ToolbarService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
    }
}
