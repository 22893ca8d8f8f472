package com.alsato.boost.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.StandInStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.license.billing.iab.LicenseConfig;
import app.main.core.lib.tools.app.holder.AppHolder;
import billing.model.FreeLicense;

@RunWith(RobolectricTestRunner.class)
public class SuggestRemoveAdsActivityTest {

    @After
    public void tearDown() {
        StandInStore.clear();
    }

    @Test
    public void offerShowsTheTrialAndThePriceAfterIt() throws Exception {
        AppHolder.init(RuntimeEnvironment.getApplication());
        LicenseConfig.getInstance(RuntimeEnvironment.getApplication()).setLicense(new FreeLicense());
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>emptyMap());
        StandInStore.addProduct(new SkuDetails("{\"productId\": \"fancycleanmini.subscription_1y_03\", \"type\": \"subs\", "
                + "\"price_currency_code\": \"USD\", \"price_amount_micros\": 29990000}"));

        SuggestRemoveAdsActivity activity = Robolectric.buildActivity(SuggestRemoveAdsActivity.class).setup().get();
        for (int i = 0; i < 20 && activity.product == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        assertEquals("3-day free trial\nthen USD29.99/year", ((TextView) activity.findViewById(R.id.btn_try)).getText().toString());
        assertEquals(activity.getString(R.string.text_claim_subscription_with_price, "USD29.99/year"),
                ((TextView) activity.findViewById(R.id.tv_claim)).getText().toString());
    }
}
