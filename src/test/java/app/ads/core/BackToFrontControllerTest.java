package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.license.billing.iab.LicenseConfig;
import app.product.main.business.ads.AppOpenSettings;
import billing.model.FreeLicense;
import lib.common.core.ad.config.AdsDebugPreferences;

@RunWith(RobolectricTestRunner.class)
public class BackToFrontControllerTest {

    public static class MainScreen extends Activity {
    }

    public static class SettingsScreen extends Activity {
    }

    public static class AppOpenScreen extends Activity {
    }

    @Before
    public void setUp() {
        tearDown(); // the app's own start has set the ads up with its settings already
        Application application = RuntimeEnvironment.getApplication();
        AdsDebugPreferences.setBoolean(application, "always_show_ads", true);
        LicenseConfig.getInstance(application).setLicense(new FreeLicense());
        AdUnitConfig config = new AdUnitConfig();
        config.appOpenAdUnitIds = "[\"app-open-unit\"]";
        config.backToFrontActivityClass = AppOpenScreen.class;
        AdManager.getInstance().init(application, config);
        ((AppOpenSettings) AdManager.getInstance().settings).backToFrontConfig.activityWhitelist.add("MainScreen");
    }

    @After
    public void tearDown() {
        AdManagerTest.resetAds();
    }

    @Test
    public void backToAWhitelistedScreenOpensTheAppOpenScreen() {
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();

        BackToFrontController.getInstance().b();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppOpenScreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backToAnyOtherScreenStaysThere() {
        SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();

        BackToFrontController.getInstance().b();

        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
