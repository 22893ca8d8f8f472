/*
 * Reconciles the locally stored license with the purchases from a Play inventory query. A missing
 * result or a missing list stops processing with nothing changed. A Play-sourced lifetime license
 * with no in-app purchases is replaced at once by a free license. A Play-sourced subscription with
 * no subscription purchases, or with an end time in the past, is passed to SubsExpiryTask on a new
 * thread for a server check. Query failures are only logged.
 */
package billing.task;

import com.android.billingclient.api.Purchase;

import app.license.billing.iab.IabController;
import billing.inventory.PurchaseInventory;
import billing.model.FreeLicense;
import billing.model.License;
import billing.model.LifetimeLicense;
import billing.model.PurchaseSource;
import billing.model.PurchaseStatus;
import billing.model.SubsLicense;

import java.util.List;

public class InventoryListener implements IabController.ErrorCallback {
    public final BillingManager manager;
    public InventoryListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(PurchaseInventory result) {
        BillingManager.LOG.debug("==> onQueryInventoryFinished");
        if (result == null) {
            BillingManager.LOG.debug("failed to get user inventory");
            return;
        }

        List<Purchase> purchaseInappList = result.inAppPurchases;
        if (purchaseInappList == null) {
            BillingManager.LOG.debug("purchaseInappList should not be null");
            return;
        }

        List<Purchase> purchaseSubsList = result.subsPurchases;
        if (purchaseSubsList == null) {
            BillingManager.LOG.debug("purchaseSubsList should not be null");
            return;
        }

        // Licenses of any other kind or source are left untouched by both checks below.
        License local = manager.inventory.getLicense();
        boolean tempNeedChangeToFreeLocal = false;

        // if local license is lifetime && inapp now not available
        if (local instanceof LifetimeLicense
                && local.source == PurchaseSource.PLAY_PRO_IAB
                && purchaseInappList.size() == 0) {
            tempNeedChangeToFreeLocal = true;
        }

        if (tempNeedChangeToFreeLocal) {
            License free = new FreeLicense();
            free.source = PurchaseSource.NONE;
            free.status = PurchaseStatus.OK;
            manager.inventory.setLicense(free);
            // Returning here skips the subscription check, which a lifetime license could not
            // match anyway.
            return;
        }

        // if local license is sub && pro from play && (no subs or sub time expired)
        if (local instanceof SubsLicense
                && local.source == PurchaseSource.PLAY_PRO_IAB
                && (purchaseSubsList.size() == 0 || ((SubsLicense)local).endTime < System.currentTimeMillis())) {
            // endTime is compared with System.currentTimeMillis, so it is epoch milliseconds; a
            // license ending an hour ago gets here even while Play still lists a subscription.
            BillingManager.LOG.debug("local subs expired");
            // The server check runs on its own thread, and this callback returns without waiting
            // for it.
            new Thread(new SubsExpiryTask(this, (SubsLicense)local)).start();
            return;
        }
    }

    @Override
    public void onFailure(IabController.ErrorType errorType) {
        BillingManager.LOG.debug("failed to get user inventory");
    }
}
