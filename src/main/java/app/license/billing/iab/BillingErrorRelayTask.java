/*
 * Reports a failed price query to the held PriceCallback, always with ErrorType.Misc, when run; no
 * detail about the cause is passed on.
 */
package app.license.billing.iab;

public final class BillingErrorRelayTask implements Runnable {
    public final IabController.PriceCallback target;

    public BillingErrorRelayTask(IabController.PriceCallback target) {
        this.target = target;
    }

    @Override
    public final void run() {
        IabController.PriceCallback target = this.target;

        IabController.ErrorType errorCode = IabController.ErrorType.Misc;

        target.onQueryPricesFailed(errorCode);
    }
}
