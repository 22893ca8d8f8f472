/*
 * Distinguishes one-time in-app products from subscription products.
 */
package billing.model;

public enum ProductType {
    INAPP,
    SUBS;
}
