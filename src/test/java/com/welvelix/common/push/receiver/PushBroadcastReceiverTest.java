package com.welvelix.common.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.toolkit.common.tracker.EasyTracker;
import com.toolkit.common.tracker.handler.TrackHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.push.PushManager;

@RunWith(RobolectricTestRunner.class)
public class PushBroadcastReceiverTest {

    private List<Notification> receive(String data) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.welvelix.push.intent.RECEIVE");
        intent.putExtra("com.welvelix.push.Data", data);
        new PushBroadcastReceiver().onReceive(app, intent);
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void alertPayloadPostsItsNotification() {
        List<Notification> posted = receive("{\"title\": \"Spring sale\", \"alert\": \"50% off Premium today only\"}");
        assertEquals(1, posted.size());
        assertEquals("Spring sale", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("50% off Premium today only", shadowOf(posted.get(0)).getContentText().toString());
        assertEquals("Spring sale: 50% off Premium today only", posted.get(0).tickerText.toString());
    }

    @Test
    public void tappedPushWithoutLinkOpensTheApp() {
        Notification posted = receive("{\"alert\": \"Your phone is clean\"}").get(0);
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = new ArrayList<>();
        new PushBroadcastReceiver().onReceive(new ContextWrapper(app) {
            @Override
            public int startActivitiesAsUser(Intent[] intents, Bundle options, UserHandle user) {
                started.addAll(Arrays.asList(intents));
                return 0;
            }
        }, shadowOf(posted.contentIntent).getSavedIntent());
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                started.get(started.size() - 1).getComponent());
    }

    @Test
    public void payloadWithoutAlertOnlyRelaysItsAction() {
        assertTrue(receive("{\"action\": \"notify_remind\"}").isEmpty());
        assertTrue(receive("broken").isEmpty());
    }

    @Test
    public void dismissedPushIsTracked() {
        final Map<String, Map<String, ?>> events = new HashMap<>();
        TrackHandler recorder = new TrackHandler() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void sendEvent(String eventName, Map<String, ?> params) {
                events.put(eventName, params);
            }

            @Override
            public void setUserProperty(String name, String value) {
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        PushManager.getInstance(app);
        EasyTracker.getInstance().eventHandlers.add(recorder);
        try {
            new PushDismissBroadcastReceiver().onReceive(app,
                    new Intent("com.welvelix.push.intent.DISMISS").putExtra("push_id", "spring-42"));
        } finally {
            EasyTracker.getInstance().eventHandlers.remove(recorder);
        }
        assertEquals("spring-42", events.get("push_custom_dismiss").get("push_id"));
    }
}
