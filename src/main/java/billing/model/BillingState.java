/*
 * Snapshot of the offered products, a quantity, trial support and the period unit; all fields are
 * final and set once in the constructor, and the list is kept by reference.
 */
package billing.model;

import java.util.List;

public class BillingState {
    public BillingState(List<Product> skus, int quantity, boolean supportsTrial, BillingPeriod.PeriodUnit period) {
        this.skus = skus;
        this.quantity = quantity;
        this.supportsTrial = supportsTrial;
        this.period= period;
    }

    public final List<Product> skus;
    public final int quantity;
    public final boolean supportsTrial;
    public final BillingPeriod.PeriodUnit period;
}
