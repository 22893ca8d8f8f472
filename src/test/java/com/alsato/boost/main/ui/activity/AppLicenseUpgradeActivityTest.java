package com.alsato.boost.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.StandInStore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.common.PremiumHelper;
import app.license.billing.iab.LicenseConfig;
import app.main.core.lib.tools.app.holder.AppHolder;
import billing.model.FreeLicense;

@RunWith(RobolectricTestRunner.class)
public class AppLicenseUpgradeActivityTest {
    private Application app;

    private static SkuDetails subs(String sku, String period, long micros) throws Exception {
        return new SkuDetails("{\"productId\": \"" + sku + "\", \"type\": \"subs\", \"price_currency_code\": \"USD\", "
                + "\"price_amount_micros\": " + micros + ", \"subscriptionPeriod\": \"" + period + "\"}");
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>emptyMap());
        LicenseConfig.getInstance(app).setLicense(new FreeLicense());
        StandInStore.clear();
        StandInStore.addProduct(subs("fancycleanmini.subscription_1m_01", "P1M", 4_990_000L));
        StandInStore.addProduct(subs("fancycleanmini.subscription_3m_01", "P3M", 9_990_000L));
        StandInStore.addProduct(subs("fancycleanmini.subscription_1y_02", "P1Y", 19_990_000L));
        StandInStore.addProduct(subs("fancycleanmini.subscription_1y_03", "P1Y", 29_990_000L));
    }

    @After
    public void tearDown() {
        StandInStore.clear();
    }

    /** Runs the main thread until the condition holds; the ad id lookup runs on its own thread. */
    private static void runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    private AppLicenseUpgradeActivity open() throws InterruptedException {
        AppLicenseUpgradeActivity activity = Robolectric.buildActivity(AppLicenseUpgradeActivity.class).setup().get();
        ViewGroup products = activity.findViewById(R.id.ll_products);
        runUntil(() -> products.getChildCount() > 0);
        return activity;
    }

    @Test
    public void upgradeScreenShowsThePlansWithTheStorePrices() throws InterruptedException {
        AppLicenseUpgradeActivity activity = open();
        ViewGroup products = activity.findViewById(R.id.ll_products);
        assertEquals(4, products.getChildCount());
        View first = products.getChildAt(0);
        assertEquals("month", ((TextView) first.findViewById(R.id.tv_period)).getText().toString());
        assertEquals("$4.99", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        View second = products.getChildAt(1);
        assertEquals("3 months", ((TextView) second.findViewById(R.id.tv_period)).getText().toString());
        assertEquals("$9.99", ((TextView) second.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.v_loading_price).getVisibility());
        assertFalse(PremiumHelper.isPremium(app));
    }

    @Test
    public void purchaseAttemptEndsUnpaid() throws InterruptedException {
        AppLicenseUpgradeActivity activity = open();
        ((ViewGroup) activity.findViewById(R.id.ll_products)).getChildAt(3).performClick();
        runUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumHelper.isPremium(app));
        assertEquals(View.GONE, activity.findViewById(R.id.v_upgraded).getVisibility());
    }

    @Test
    public void restoringAPurchaseTheStoreHoldsMakesTheLicencePro() throws Exception {
        AppLicenseUpgradeActivity activity = open();
        StandInStore.addPurchase(BillingClient.SkuType.INAPP, new Purchase("{\"orderId\": \"GPA.1234-5678\", "
                + "\"packageName\": \"" + app.getPackageName() + "\", \"productId\": \"fancycleanmini.lifetime\", "
                + "\"purchaseToken\": \"token-1\", \"purchaseState\": 0, \"acknowledged\": false}", "signature"));
        activity.findViewById(R.id.btn_restore).performClick();
        runUntil(() -> PremiumHelper.isPremium(app));
        assertTrue(PremiumHelper.isPremium(app));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.v_upgraded).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_products).getVisibility());
    }
}
