package com.welvelix.common.ad.think;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.toolkit.common.tracker.EasyTracker;
import com.toolkit.common.tracker.handler.TrackHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.core.common.ad.promotion.PromotionManager;

@RunWith(RobolectricTestRunner.class)
public class AdThinkPackageEventReceiverTest {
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
    private Context context;
    private PromotionManager promotionManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        promotionManager = PromotionManager.getInstance(context);
        EasyTracker.getInstance().eventHandlers.add(handler);
    }

    @After
    public void tearDown() {
        EasyTracker.getInstance().eventHandlers.remove(handler);
        PromotionManager.instance = null;
    }

    private void install(String packageName, boolean replacing) {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        new AdThinkPackageEventReceiver().onReceive(context, intent);
    }

    private String promotedApps() {
        return promotionManager.preferences.getString(context, PromotionManager.KEY_PROMOTED_APPS, "[]");
    }

    @Test
    public void installOfAnAppJustPromotedIsCountedAndLeavesTheList() {
        promotionManager.recordPromotedApp("com.example.game");
        promotionManager.recordPromotedApp("com.example.notes");

        install("com.example.game", false);

        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("cross_promotion_installed"));
        assertTrue(events.get(0).contains("com.example.game"));
        assertFalse(promotedApps().contains("com.example.game"));
        assertTrue(promotedApps().contains("com.example.notes"));
    }

    @Test
    public void updatesAndAppsPromotedLongAgoAreNotCounted() {
        promotionManager.preferences.setString(context, PromotionManager.KEY_PROMOTED_APPS,
                "[{\"package_name\":\"com.example.old\",\"timestamp\":" + (System.currentTimeMillis() - 3 * 3600_000L) + "}]");
        promotionManager.recordPromotedApp("com.example.game");

        install("com.example.game", true);
        install("com.example.old", false);

        assertTrue(events.isEmpty());
        assertTrue(promotedApps().contains("com.example.old"));
    }
}
