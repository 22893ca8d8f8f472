package app.toolkit.license.business.iab;

import app.license.billing.iab.PurchaseController;
import billing.task.BillingManager;
import billing.task.ProCheckTask;

/**
 * Checks the stored licence against what Google Play says the user owns; a Play licence whose
 * purchase is gone falls back to free.
 */
public class LicenseRefreshRunnable implements Runnable {
    public final PurchaseController purchaseController;

    public LicenseRefreshRunnable(PurchaseController purchaseController) {
        this.purchaseController = purchaseController;
    }

    @Override
    public void run() {
        PurchaseController.LOG.debug("==> refresh license");
        new ProCheckTask(new BillingManager(purchaseController.context)).run();
    }
}
