/*
 * Base for sellable items, holding a SKU and a price; subclasses supply the product type.
 */
package billing.model;

public abstract class Product {
    public String sku;
    public double price;

    public Product(String sku, double price) {
        this.sku = sku;
        this.price = price;
    }

    public abstract ProductType getType();
}
