/*
 * One-time purchase product that reports the INAPP type and holds only a SKU and price.
 */
package billing.model;

public class InAppProduct extends Product {
    public InAppProduct(String sku, double price) {
        super(sku, price);
    }

    @Override
    public ProductType getType() {
        return ProductType.INAPP;
    }
}
