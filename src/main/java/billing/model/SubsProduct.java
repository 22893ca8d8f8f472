/*
 * Subscription product with a billing period and an optional free trial; supportFreeTrial starts
 * false and trialDays starts at 0 until set.
 */
package billing.model;

public class SubsProduct extends Product {
    public SubsProduct(String sku, BillingPeriod billingPeriod, double price) {
        super(sku, price);
        this.billingPeriod = billingPeriod;
    }

    @Override
    public ProductType getType() {
        return ProductType.SUBS;
    }

    public boolean supportFreeTrial = false;
    public int trialDays;

    public BillingPeriod billingPeriod;
}
