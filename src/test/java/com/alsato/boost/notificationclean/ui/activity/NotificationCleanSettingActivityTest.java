package com.alsato.boost.notificationclean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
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
import app.cleaner.core.notificationclean.db.NotificationDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanSettingActivityTest {
    private static final String GAME = "com.example.junkgame";

    @Before
    public void setUp() throws Exception {
        for (Class<?> singleton : new Class<?>[]{NotificationCacheManager.class, NotificationDatabaseHelper.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = GAME;
        game.activityInfo.name = GAME + ".MainActivity";
        game.activityInfo.applicationInfo = new ApplicationInfo();
        game.activityInfo.applicationInfo.packageName = GAME;
        game.nonLocalizedLabel = "Junk Game";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), game);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void turningCleaningOnAndMarkingAnAppMakesItsNotificationsJunk() throws Exception {
        NotificationCleanSettingActivity activity = Robolectric.buildActivity(NotificationCleanSettingActivity.class).setup().get();
        NotificationCacheManager cacheManager = NotificationCacheManager.getInstance(activity);
        RecyclerView apps = activity.findViewById(R.id.rv_notification_apps);
        waitFor(() -> apps.getAdapter().getItemCount() == 1);
        apps.requestLayout();
        waitFor(() -> apps.getChildCount() == 1);
        assertEquals("Junk Game", ((TextView) apps.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());

        apps.getChildAt(0).findViewById(R.id.sw_intercept).performClick();
        assertFalse("the list only works with cleaning on", cacheManager.getAppConfig(GAME).interceptType == 1);

        activity.findViewById(R.id.sw_enable).performClick();
        assertTrue(cacheManager.isEnabled());
        apps.requestLayout();
        waitFor(() -> apps.findViewHolderForAdapterPosition(0) != null);
        apps.getChildAt(0).findViewById(R.id.sw_intercept).performClick();
        waitFor(() -> cacheManager.getAppConfig(GAME).interceptType == 1);
    }
}
