package com.alsato.boost.notificationclean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.notificationclean.business.NotificationCacheManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanGuideActivityTest {

    @Test
    public void withoutAccessTheGuideSendsTheUserToTheSystemSwitchAndClosesTheList() {
        NotificationCleanGuideActivity activity = Robolectric.buildActivity(NotificationCleanGuideActivity.class).setup().get();
        activity.findViewById(R.id.btn_enable).performClick();

        ShadowActivity shadow = shadowOf(activity);
        String started = shadow.getNextStartedActivity().toString() + shadow.getNextStartedActivity().toString();
        assertTrue(started.contains(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        assertTrue(started.contains(PermissionEnableGuideActivity.class.getName()));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(NotificationCacheManager.getInstance(activity).isEnabled());
        assertTrue(activity.getSharedPreferences("notification_clean", Context.MODE_PRIVATE).getBoolean("should_jump_notification_list", false));
    }

    @Test
    public void withAccessTheListStays() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, "com.alsato.boost.main.service.AppNotificationListenerService").flattenToString());
        NotificationCleanGuideActivity activity = Robolectric.buildActivity(NotificationCleanGuideActivity.class).setup().get();
        activity.findViewById(R.id.btn_enable).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
