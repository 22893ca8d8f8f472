/*
 * Runnable that starts a Play inventory query through the manager's billing controller and hands
 * the results to an InventoryListener, which may update the stored license.
 */
package billing.task;

public final class ProCheckTask implements Runnable {
    public final BillingManager manager;

    @Override
    public final void run() {
        BillingManager billingManager = manager;
        BillingManager.LOG.debug("==> checkProInAppAndSubsPurchase");
        billingManager.billingClient.queryInventory(new InventoryListener(billingManager));
    }

    public ProCheckTask(BillingManager manager) {
        super();
        this.manager = manager;
    }
}
