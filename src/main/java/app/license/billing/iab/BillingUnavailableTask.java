package app.license.billing.iab;

/**
 * Calls onFailure with ErrorType.Misc on the held ErrorCallback when run; no cause is passed.
 */
public final class BillingUnavailableTask implements Runnable {
    public final IabController.ErrorCallback target;

    public BillingUnavailableTask(IabController.ErrorCallback target) {
        this.target = target;
    }

    @Override
    public final void run() {
        this.target.onFailure(IabController.ErrorType.Misc);
    }
}
