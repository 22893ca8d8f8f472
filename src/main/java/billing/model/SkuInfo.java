package billing.model;

public class SkuInfo {

    public String sku;
    public String title;
    public String description;
}
