package com.welvelix.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import lib.common.core.ad.config.AdsDebugPreferences;
import lib.core.common.ad.AdConfig;
import lib.core.common.ad.AdManager;
import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.provider.AdProvider;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    public static class NextScreen extends Activity {
    }

    /** A splash ad network that has no ad for this request. */
    static class NoFillProvider extends AdProvider {
        int loads;

        NoFillProvider(AdRequestInfo info) {
            super(info);
        }

        @Override
        public void loadAd(Context context, LoadCallback callback) {
            loads++;
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(this));
        }

        @Override
        public void destroy(Context context) {
        }
    }

    @After
    public void tearDown() {
        AdManager.instance = null;
    }

    private ActivityController<SplashAdActivity> openSplash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashAdActivity.class);
        intent.putExtra(SplashAdActivity.KEY_TARGET_CLASS_NAME, NextScreen.class.getName());
        intent.putExtra(SplashAdActivity.KEY_AD_PRESENTER_STR, "S_AppStart");
        return Robolectric.buildActivity(SplashAdActivity.class, intent).setup();
    }

    private static void assertOpened(SplashAdActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NextScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void installWithoutAdsGoesStraightToNextScreen() {
        SplashAdActivity splash = openSplash().get();

        assertOpened(splash);
    }

    @Test
    public void adThatDoesNotLoadLeadsToNextScreenAfterTheSplashTime() {
        Context context = RuntimeEnvironment.getApplication();
        AdsDebugPreferences.setBoolean(context, "always_show_ads", true);
        final NoFillProvider[] created = new NoFillProvider[1];
        AdConfig adConfig = new AdConfig();
        adConfig.presenterProviderKeys.put("S_AppStart", new String[]{"Network_Splash"});
        adConfig.providerFactories.put("Network", (ctx, info) -> created[0] = new NoFillProvider(info));
        AdManager.getInstance().init(adConfig);

        SplashAdActivity splash = openSplash().get();
        assertEquals(1, created[0].loads);
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertOpened(splash);
    }
}
