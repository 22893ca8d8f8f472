package com.alsato.boost.main.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FCFirebaseMessagingServiceTest {

    private List<Notification> deliver(String message) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        intent.putExtra("from", "/topics/all");
        intent.putExtra("message", message);
        ServiceController<FCFirebaseMessagingService> controller =
                Robolectric.buildService(FCFirebaseMessagingService.class, intent).create();
        controller.startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void remindPayloadPostsTheReminderDuringTheDay() {
        boolean daytime = new FCFirebaseMessagingService().isDaytime();
        List<Notification> posted = deliver("{\"action\": \"notify_remind\"}");
        // Reminders are only posted between 7:00 and 22:00
        assertEquals(daytime ? 1 : 0, posted.size());
        if (daytime) {
            assertEquals("Your phone needs a cleanup",
                    shadowOf(posted.get(0)).getContentTitle().toString());
        }
    }

    @Test
    public void otherActionsAndBrokenPayloadsPostNothing() {
        assertEquals(0, deliver("{\"action\": \"christmas_sale\"}").size());
        assertEquals(0, deliver("not json").size());
    }
}
