package com.alsato.boost.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alsato.boost.application.module.ExtraModule;
import com.alsato.boost.mireria.ui.activity.CleanJunkActivity;
import com.velvotra.core.AppStateController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import ads.presenter.MaxInterstitialProvider;
import app.ads.admob.AdmobAppOpenAdProvider;
import app.ads.core.AdManager;
import app.ads.core.AdManagerTest;
import app.cleaner.core.common.AppPrefs;
import app.license.billing.iab.LicenseConfig;
import billing.model.FreeLicense;
import billing.model.LifetimeLicense;
import lib.common.core.ad.config.AdsDebugPreferences;

@RunWith(RobolectricTestRunner.class)
public class BackToFrontLandingActivityTest {
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        AppPrefs.setFirstOpenTime(application, 1);
        AdsDebugPreferences.setBoolean(application, "always_show_ads", true);
        LicenseConfig.getInstance(application).setLicense(new FreeLicense());
    }

    @After
    public void tearDown() {
        AdManagerTest.resetAds();
        AppStateController.sInstance = null;
    }

    /**
     * The ads start again on this install's settings; the main screen is left for the home screen and
     * opened again, as the process lifecycle reports it.
     */
    private Intent leaveTheMainScreenAndComeBack() {
        tearDown();
        new ExtraModule().init(application);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clearNextStartedActivities();
        main.pause().stop();
        AppStateController.getInstance().onStop();
        main.restart();
        AppStateController.getInstance().onStart();
        main.resume();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void comingBackToTheMainScreenShowsTheBackToFrontScreenWhichClosesWithoutAnAd() throws InterruptedException {
        Intent next = leaveTheMainScreenAndComeBack();
        assertEquals(BackToFrontLandingActivity.class.getName(), next.getComponent().getClassName());

        BackToFrontLandingActivity landing = Robolectric.buildActivity(BackToFrontLandingActivity.class, next).setup().get();
        for (int i = 0; i < 250 && !landing.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(landing.isFinishing());
        List<String> said = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdmobAppOpenAdProvider")) {
            said.add(item.msg);
        }
        assertTrue(said.toString(), said.stream().anyMatch(msg -> msg.startsWith("==> onAdLoadFailed")));
        assertTrue(said.toString(), said.contains("AppOpen Ad is not ready, fail to show"));
    }

    @Test
    public void aPremiumUserIsAskedForNoAd() {
        LicenseConfig.getInstance(application).setLicense(new LifetimeLicense());

        LandingActivity start = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertNull(leaveTheMainScreenAndComeBack());
        Intent clean = new Intent(application, CleanJunkActivity.class).putExtra("no_need_to_clean_junk", true);
        Robolectric.buildActivity(CleanJunkActivity.class, clean).setup();
        shadowOf(Looper.getMainLooper()).idle();

        AdmobAppOpenAdProvider appOpen = (AdmobAppOpenAdProvider) AdManager.getInstance().appOpenAdProvider;
        MaxInterstitialProvider interstitial = (MaxInterstitialProvider) AdManager.getInstance().interstitialProvider;
        assertEquals(0, appOpen.retryCounter.retryCount);
        assertFalse(appOpen.isLoading);
        assertNull(interstitial.interstitialAd);
    }
}
