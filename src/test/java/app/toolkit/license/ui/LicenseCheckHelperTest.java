package app.toolkit.license.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.StandInStore;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.license.billing.iab.LicenseConfig;
import app.license.billing.iab.PurchaseController;
import app.toolkit.license.business.iab.LicenseRefreshRunnable;
import billing.model.LicenseType;
import billing.model.LifetimeLicense;
import billing.model.PurchaseSource;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckHelperTest {

    @Test
    public void playLicenceWhosePurchaseIsGoneEndsAndTheUserIsTold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInStore.clear();
        LifetimeLicense lifetime = new LifetimeLicense();
        lifetime.source = PurchaseSource.PLAY_PRO_IAB;
        LicenseConfig.getInstance(activity).setLicense(lifetime);
        LicenseCheckHelper helper = new LicenseCheckHelper(activity);
        EventBus.getDefault().register(helper);
        try {
            new LicenseRefreshRunnable(PurchaseController.getInstance(activity)).run();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(helper);
        }
        assertEquals(LicenseType.Free, LicenseConfig.getInstance(activity).getLicense().getType());
        assertEquals(activity.getString(R.string.toast_license_downgraded), ShadowToast.getTextOfLatestToast());
    }
}
