/*
 * Gathers the application context, the license store, the purchase controller and the Play Billing
 * controller that the pro-check tasks use. The constructor creates the billing controller and
 * passes the app's billing public key only when ConfigProvider reports an app config; otherwise it
 * passes null.
 */
package billing.task;

import android.content.Context;

import app.config.AppConstants;
import app.license.billing.iab.IabController;
import app.license.billing.iab.LicenseConfig;
import app.license.billing.iab.PurchaseController;
import com.welvelix.common.Logger2;
import app.report.ConfigProvider;

public class BillingManager implements ProTaskMarker {
    public final Context appContext;
    public final LicenseConfig inventory;
    public final PurchaseController cache;
    public final IabController billingClient;

    /**
     * Shared logger, also used by InventoryListener and SubsExpiryTask.
     */
    public static final Logger2 LOG;
    static {
        String tag = Logger2.createTag("");
        LOG = new Logger2(tag);
    }

    public BillingManager(Context context) {
        super();
        this.appContext = context.getApplicationContext();
        this.inventory = LicenseConfig.getInstance(this.appContext);
        this.cache = PurchaseController.getInstance(this.appContext);
        Object lock = IabController.LOCK;
        String publicKey;
        if (!ConfigProvider.hasAppConfig()) {
            publicKey = null;
        } else {
            publicKey = AppConstants.BILLING_PUBLIC_KEY;
        }
        this.billingClient = new IabController(this.appContext, publicKey, ConfigProvider.getBillingKey());

    }


}
