/*
 * One shared, stateless PurchaseCallback, reached through INSTANCE, that overrides nothing.
 */
package app.license.billing.iab;

public final class DefaultPurchaseCallback implements IabController.PurchaseCallback {
    public static final DefaultPurchaseCallback INSTANCE = new DefaultPurchaseCallback();
}
