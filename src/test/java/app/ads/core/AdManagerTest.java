package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @After
    public void tearDown() {
        AdManager.instance = null;
    }

    @Test
    public void interstitialWithNoAdLoadedEndsInItsFailureCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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

        assertFalse(AdManager.getInstance().isInterstitialLoaded());
        assertEquals(1, failures[0]);
    }
}
