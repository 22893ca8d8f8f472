package com.welvelix.common.ad;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.toolkit.common.tracker.EasyTracker;
import com.toolkit.common.tracker.handler.TrackHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdSplashActivityTest {
    private final List<String> events = new ArrayList<>();
    private final TrackHandler handler = new TrackHandler() {
        @Override
        public void init(Context context) {
        }

        @Override
        public void sendEvent(String eventName, Map<String, ?> params) {
            events.add(eventName + " " + params);
        }

        @Override
        public void setUserProperty(String name, String value) {
        }
    };

    @After
    public void tearDown() {
        EasyTracker.getInstance().eventHandlers.remove(handler);
        AppOpenAdController.instance = null;
    }

    @Test
    public void appOpenSplashWithoutAnAdLeavesForTheScreenBelow() {
        EasyTracker.getInstance().eventHandlers.add(handler);

        AppOpenAdSplashActivity splash = Robolectric.buildActivity(AppOpenAdSplashActivity.class).setup().get();

        assertTrue(splash.isFinishing());
        assertTrue(events.toString(), events.contains("AppOpenAd_AdError {value=Disabled}"));
    }
}
