/*
 * Plain holder of display text and of order and payment identifiers for a SKU.
 */
package billing.model;

public class SkuInfo {

    public String sku;
    public String title;
    public String description;
    public String iabProductItemId;
    public String orderId;
    public String paymentId;
}
