/*
 * Pro subscription license carrying the product id and purchase token that SubsExpiryTask sends to
 * the server to recheck the subscription; equality also requires the same class.
 */
package billing.model;

public class SubsLicense extends ProLicense {
    public String productId;
    public String purchaseToken;
    public boolean autoRenewing;
    public boolean paid;

    @Override
    public LicenseType getType() {
        return LicenseType.ProSubs;
    }

    @Override
    public boolean isPro() {
        return true;
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object) && object instanceof SubsLicense;
    }
}
