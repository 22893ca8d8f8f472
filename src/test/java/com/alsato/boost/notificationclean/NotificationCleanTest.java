package com.alsato.boost.notificationclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.alsato.boost.main.service.AppNotificationListenerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import app.cleaner.core.notificationclean.business.NotificationCacheManager;
import app.cleaner.core.notificationclean.db.NotificationDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {
    private static final String JUNK_APP = "com.example.junkgame";
    private static final String OTHER_APP = "com.example.messenger";

    private Context context;
    private NotificationCacheManager cacheManager;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        for (Class<?> singleton : new Class<?>[]{NotificationCacheManager.class, NotificationDatabaseHelper.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, AppNotificationListenerService.class).flattenToString());
        cacheManager = NotificationCacheManager.getInstance(context);
        cacheManager.setEnabled(true);
        cacheManager.setAppIntercepted(JUNK_APP, true);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private static Notification notification(Context context, String title) {
        return new Notification.Builder(context, "test").setContentTitle(title).setContentText(title + " text")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
    }

    private StatusBarNotification post(AppNotificationListenerService service, String packageName, int id, String title) {
        ShadowNotificationListenerService shadow = shadowOf(service);
        String key = shadow.addActiveNotification(packageName, id, notification(context, title));
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                service.onNotificationPosted(sbn);
                return sbn;
            }
        }
        throw new AssertionError("not posted");
    }

    private boolean isActive(AppNotificationListenerService service, String packageName) {
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void junkNotificationIsTakenOffTheBarAndKeptOtherAppsStay() throws Exception {
        AppNotificationListenerService service = Robolectric.buildService(AppNotificationListenerService.class).create().get();
        post(service, JUNK_APP, 7, "Daily reward");
        post(service, OTHER_APP, 8, "Hello");

        waitFor(() -> !isActive(service, JUNK_APP));
        assertTrue(isActive(service, OTHER_APP));
        assertEquals(1, cacheManager.getJunkNotificationCount());
        assertEquals("Daily reward", cacheManager.getJunkNotifications().get(0).title);
    }
}
