/*
 * Calls onFailure on the held ErrorCallback with ErrorType.Misc when run, so the callback learns
 * that something failed but not why.
 */
package app.license.billing.iab;

public final class BillingUnavailableRelayTask implements Runnable {
    public final IabController.ErrorCallback target;

    public BillingUnavailableRelayTask(IabController.ErrorCallback target) {
        this.target = target;
    }

    @Override
    public final void run() {
        IabController.ErrorCallback target = this.target;

        IabController.ErrorType errorCode = IabController.ErrorType.Misc;

        target.onFailure(errorCode);
    }
}
