package com.welvelix.common.dailyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.toolkit.common.tracker.EasyTracker;
import com.toolkit.common.tracker.handler.TrackHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.main.core.lib.tools.app.holder.AppHolder;
import app.remoteconfig.condition.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class DRServiceTest {
    private final Map<String, Map<String, ?>> events = new HashMap<>();
    private final TrackHandler recorder = new TrackHandler() {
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
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        EasyTracker.getInstance().eventHandlers.add(recorder);
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("launch_count", 7).apply();
    }

    @After
    public void tearDown() {
        EasyTracker.getInstance().eventHandlers.remove(recorder);
    }

    private void runDailyReport(String minAppVersionCode) {
        String config = "{\"FeatureIds\": [\"PreferenceReport\", \"Unknown\"], \"MinAppVersionCode\": " + minAppVersionCode
                + ", \"PreferenceReportParameter\": ["
                + "{\"file_name\": \"settings\", \"key\": \"launch_count\", \"type\": \"int\"},"
                + "{\"file_name\": \"settings\", \"key\": \"never_set\", \"type\": \"string\"}]}";
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("com_DailyReport", config));
        RemoteConfig.getInstance().init(app);
        Robolectric.buildService(DRService.class).create().get().onHandleWork(new Intent());
    }

    @Test
    public void reportsTheConfiguredPreferences() {
        runDailyReport("0");
        Map<String, ?> params = events.get("DailyReport_PreferenceReport");
        assertEquals("7", params.get("settings__launch_count"));
        assertEquals("DEFAULT", params.get("settings__never_set"));
        assertEquals(1, events.size());
    }

    @Test
    public void appsOlderThanTheMinimumVersionReportNothing() {
        runDailyReport("40000");
        assertTrue(events.isEmpty());
    }
}
