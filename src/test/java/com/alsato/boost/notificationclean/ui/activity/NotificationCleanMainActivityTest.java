package com.alsato.boost.notificationclean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.notificationclean.business.NotificationCacheManager;
import app.cleaner.core.notificationclean.business.intercept.NotificationCleanLog;
import app.cleaner.core.notificationclean.db.NotificationDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanMainActivityTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        for (Class<?> singleton : new Class<?>[]{NotificationCacheManager.class, NotificationDatabaseHelper.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        context = RuntimeEnvironment.getApplication();
        NotificationCacheManager.getInstance(context).setEnabled(true);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void keptJunkNotificationsAreListedAndCleanAllEmptiesTheList() throws Exception {
        NotificationCleanLog.insertJunkNotification(context, "com.example.junkgame", 7, "Daily reward", "Claim it", 1000L);
        NotificationCleanLog.insertJunkNotification(context, "com.example.shop", 8, "Sale", "50% off", 2000L);
        NotificationCacheManager cacheManager = NotificationCacheManager.getInstance(context);

        NotificationCleanMainActivity activity = Robolectric.buildActivity(NotificationCleanMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_junk_notifications);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.btn_clean_all).performClick();
        waitFor(() -> cacheManager.getJunkNotificationCount() == 0);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_clean_all).getVisibility());
    }
}
