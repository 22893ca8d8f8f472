/*
 * Rechecks a Play subscription with the server and updates the stored license from the answer. It
 * sends the package name, product id, purchase token and advertising id through the purchase
 * controller's API. If the returned subscription still auto-renews and ends in the future, it
 * replaces the local license; otherwise a free license is stored. When the query fails or returns
 * null, the local license is left unchanged.
 */
package billing.task;

import app.license.billing.iab.AdIdHelper;
import app.license.billing.iab.LicenseConfig;
import app.license.billing.iab.PurchaseController;
import billing.error.BillingException;
import billing.model.FreeLicense;
import billing.model.License;
import billing.model.PurchaseSource;
import billing.model.PurchaseStatus;
import billing.model.SubsLicense;
import com.welvelix.common.Logger2;

import java.io.IOException;

public final class SubsExpiryTask  implements Runnable {
    public final InventoryListener listener;
    public final SubsLicense license;

    @Override
    public final void run() {
        InventoryListener inventoryListener = this.listener;
        SubsLicense local = this.license;

        BillingManager manager = inventoryListener.manager;
        PurchaseController cache = manager.cache;
        String packageName = manager.appContext.getPackageName();
        String purchaseToken = local.purchaseToken;
        String productId = local.productId;
        String adId = AdIdHelper.getInstance().getAdId(manager.appContext);
        SubsLicense remote;
        // Both IOException and BillingException are only logged and leave remote null, so a failed
        // check never downgrades the license.
        try {
            remote = cache.purchaseApi.querySubscription(packageName, productId, purchaseToken, adId);
        } catch (IOException e) {
            PurchaseController.logger.error("Failed to queryPlayIabSubProducttrack purchase for network io error ", e);
            remote = null;
        } catch (BillingException e) {
            PurchaseController.logger.error("Failed to queryPlayIabSubProductAsync with error ", e);
            remote = null;
        }
        if (null != remote) {
            // Both conditions must hold: a subscription that ends in the future but has auto-renew
            // turned off is still treated as expired and becomes free.
            if (remote.autoRenewing && remote.endTime > System.currentTimeMillis()) {
                BillingManager.LOG.debug("update local sub license");
                manager.inventory.setLicense(remote);
            } else {
                BillingManager.LOG.debug("sub expired");
                Logger2 licenseLog = LicenseConfig.LOG;
                License free = new FreeLicense();
                free.source = PurchaseSource.NONE;
                free.status = PurchaseStatus.OK;

                manager.inventory.setLicense(free);
            }
        }
    }

    public SubsExpiryTask(InventoryListener listener, SubsLicense license) {
        super();
        this.listener = listener;
        this.license = license;
    }
}
