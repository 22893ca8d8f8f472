package com.toolkit.common.tracker;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.toolkit.common.tracker.handler.TrackHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirstOpenEventTaskTest {
    @Test
    public void firstOpenIsSentOncePerInstall() {
        final List<String> events = new ArrayList<>();
        TrackHandler handler = new TrackHandler() {
            @Override
            public void init(Context context) {
            }

            @Override
            public void sendEvent(String eventName, Map<String, ?> params) {
                events.add(eventName);
            }

            @Override
            public void setUserProperty(String name, String value) {
            }
        };
        EasyTracker tracker = EasyTracker.getInstance();
        tracker.context = RuntimeEnvironment.getApplication();
        tracker.eventHandlers.add(handler);
        try {
            new FirstOpenEventTask(tracker).run();
            new FirstOpenEventTask(tracker).run();
        } finally {
            tracker.eventHandlers.remove(handler);
        }

        assertEquals(1, events.size());
        assertEquals("app_first_open", events.get(0));
    }
}
