package app.cleaner.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.license.billing.iab.LicenseConfig;
import billing.model.LicenseType;
import billing.model.LifetimeLicense;
import billing.model.PurchaseSource;
import billing.model.SubsLicense;
import billing.model.TrialLicense;

@RunWith(RobolectricTestRunner.class)
public class PremiumHelperTest {

    @Test
    public void onlyAStoredPaidLicenceIsPremium() {
        Context context = RuntimeEnvironment.getApplication();
        LicenseConfig store = LicenseConfig.getInstance(context);
        store.setLicense(new billing.model.FreeLicense());
        assertFalse(PremiumHelper.isPremium(context));

        TrialLicense trial = new TrialLicense();
        trial.endTime = System.currentTimeMillis() + 86400000L;
        store.setLicense(trial);
        assertFalse(PremiumHelper.isPremiumUser(context));

        SubsLicense subs = new SubsLicense();
        subs.source = PurchaseSource.PLAY_PRO_IAB;
        subs.productId = "fancycleanmini.subscription_1y_03";
        subs.endTime = 1234L;
        store.setLicense(subs);
        assertTrue(PremiumHelper.isPremium(context));
        SubsLicense read = (SubsLicense) store.getLicense();
        assertEquals("fancycleanmini.subscription_1y_03", read.productId);
        assertEquals(1234L, read.endTime);
        assertEquals(PurchaseSource.PLAY_PRO_IAB, read.source);

        store.setLicense(new LifetimeLicense());
        assertEquals(LicenseType.ProLifetime, store.getLicense().getType());
        assertTrue(PremiumHelper.isPremium(context));
    }
}
