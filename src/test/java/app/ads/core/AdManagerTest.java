package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.velvotra.core.AdsAppStateController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.presenter.MaxInterstitialProvider;
import app.license.billing.iab.LicenseConfig;
import billing.model.FreeLicense;
import lib.common.core.ad.config.AdsDebugPreferences;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @After
    public void tearDown() {
        resetAds();
    }

    /**
     * The ad singletons start again in the next test, on its own settings.
     */
    public static void resetAds() {
        AdManager.instance = null;
        AdScheduler.instance = null;
        BackToFrontController.instance = null;
        AdsAppStateController.instance = null;
    }

    private Activity startAds() {
        Application application = RuntimeEnvironment.getApplication();
        AdsDebugPreferences.setBoolean(application, "always_show_ads", true);
        LicenseConfig.getInstance(application).setLicense(new FreeLicense());
        AdUnitConfig config = new AdUnitConfig();
        config.interstitialAdUnitId = "inter-unit";
        config.nativeAdUnitId = "native-unit";
        AdManager.getInstance().init(application, config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void interstitialThatGotNoFillEndsInItsFailureCallback() {
        Activity activity = startAds();
        MaxInterstitialProvider provider = (MaxInterstitialProvider) AdManager.getInstance().interstitialProvider;
        final int[] failures = new int[1];

        AdManager.getInstance().showInterstitialAd(activity, "I_DeviceStatus", new AdManager.AdShowListener() {
            @Override
            public void onAdFailedToShow() {
                failures[0]++;
            }

            @Override
            public void onAdShowed() {
                throw new AssertionError("no ad was loaded");
            }
        });

        assertFalse(provider.loading);
        assertEquals(1, provider.retryPolicy.retryCount);
        assertFalse(AdManager.getInstance().isInterstitialLoaded());
        assertEquals(1, failures[0]);
    }

    @Test
    public void nativeCardWithNoAdEndsInItsShowFailure() {
        Activity activity = startAds();
        final int[] loaded = new int[1];
        final int[] failures = new int[1];

        AdManager.AdLoadHandle handle = AdManager.getInstance().loadNativeAd(() -> loaded[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        handle.show(new FrameLayout(activity), app.vendor.sdk.ads.layout.NativeAdLayout.create(), "N_TaskResult", () -> failures[0]++);
        handle.destroy();

        assertEquals(0, loaded[0]);
        assertEquals(1, failures[0]);
        assertEquals(0, NativeAdRegistry.getInstance().presenters.size());
    }

    @Test
    public void noAdsBeforeTheAdsStart() {
        assertNull(AdManager.getInstance().loadNativeAd(() -> {
        }));
        assertFalse(AdManager.getInstance().isLoaded());
    }
}
