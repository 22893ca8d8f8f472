/*
 * Fails a price query on the held PriceCallback with ErrorType.Misc when run; onQueryPricesFailed
 * gets only that category.
 */
package app.license.billing.iab;

public final class SetupErrorRetryTask implements Runnable {
    public final IabController.PriceCallback target;

    public SetupErrorRetryTask(IabController.PriceCallback target) {
        this.target = target;
    }

    @Override
    public final void run() {
        IabController.PriceCallback target = this.target;

        IabController.ErrorType errorCode = IabController.ErrorType.Misc;

        target.onQueryPricesFailed(errorCode);
    }
}
