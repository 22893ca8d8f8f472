package com.welvelix.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.alsato.boost.application.module.ExtraModule;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.alsato.boost.main.ui.activity.LandingActivity;
import com.alsato.boost.main.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads.admob.AdmobAppOpenAdProvider;
import app.ads.core.AdManager;
import app.ads.core.AdManagerTest;
import app.cleaner.core.common.AppPrefs;
import app.license.billing.iab.LicenseConfig;
import billing.model.FreeLicense;
import lib.common.core.ad.config.AdsDebugPreferences;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    public static class NextScreen extends Activity {
    }

    @After
    public void tearDown() {
        AdManagerTest.resetAds();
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

    /**
     * A start after the first of an install that shows ads: the landing screen opens the splash for a result.
     */
    private LandingActivity startAgainWithAds() {
        Application application = RuntimeEnvironment.getApplication();
        AppPrefs.setFirstOpenTime(application, 1);
        AdsDebugPreferences.setBoolean(application, "always_show_ads", true);
        LicenseConfig.getInstance(application).setLicense(new FreeLicense());
        tearDown(); // the ads start again on this install's settings
        new ExtraModule().init(application);
        return Robolectric.buildActivity(LandingActivity.class).setup().get();
    }

    @Test
    public void secondStartPassesThroughTheSplashWhoseAppOpenAdGetsNoFillToTheMainScreen() {
        LandingActivity landing = startAgainWithAds();
        Intent toSplash = shadowOf(landing).getNextStartedActivityForResult().intent;
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, toSplash).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((AdmobAppOpenAdProvider) AdManager.getInstance().appOpenAdProvider).retryCounter.retryCount);
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        shadowOf(landing).receiveResult(toSplash, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * An app open ad the ad network served; the stand-in network never fills.
     */
    public static class ServedAppOpenAd extends AppOpenAd {
        public FullScreenContentCallback callback;
        public Activity shownOn;

        @Override
        public String getAdUnitId() {
            return "served";
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return new ResponseInfo("served");
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
        }

        @Override
        public void show(Activity activity) {
            shownOn = activity;
            callback.onAdShowedFullScreenContent();
        }
    }

    @Test
    public void closingTheShownAppOpenAdGoesOnToTheMainScreen() {
        LandingActivity landing = startAgainWithAds();
        AdmobAppOpenAdProvider provider = (AdmobAppOpenAdProvider) AdManager.getInstance().appOpenAdProvider;
        ServedAppOpenAd ad = new ServedAppOpenAd();
        provider.appOpenAd = ad;
        provider.loadTimeMillis = SystemClock.elapsedRealtime();
        provider.loadedOrientation = landing.getResources().getConfiguration().orientation;

        Intent toSplash = shadowOf(landing).getNextStartedActivityForResult().intent;
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, toSplash).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(splash, ad.shownOn);
        assertFalse(splash.isFinishing());

        ad.callback.onAdDismissedFullScreenContent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        shadowOf(landing).receiveResult(toSplash, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }
}
