package billing.task;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.license.billing.iab.LicenseConfig;
import billing.inventory.PurchaseInventory;
import billing.model.LicenseType;
import billing.model.LifetimeLicense;
import billing.model.PurchaseSource;

@RunWith(RobolectricTestRunner.class)
public class InventoryListenerTest {

    @Test
    public void playLifetimeLicenceWithoutItsPurchaseFallsBackToFree() {
        Context context = RuntimeEnvironment.getApplication();
        LifetimeLicense lifetime = new LifetimeLicense();
        lifetime.source = PurchaseSource.PLAY_PRO_IAB;
        LicenseConfig.getInstance(context).setLicense(lifetime);

        new InventoryListener(new BillingManager(context))
                .onSuccess(new PurchaseInventory(Collections.emptyList(), Collections.emptyList()));

        assertEquals(LicenseType.Free, LicenseConfig.getInstance(context).getLicense().getType());
    }
}
