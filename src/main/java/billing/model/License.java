/*
 * Base for license kinds, holding the purchase source and status. Subclasses report a type and
 * whether it grants pro, and narrow equality by class and extra fields.
 */
package billing.model;

public abstract class License {
    public PurchaseSource source;
    public PurchaseStatus status;

    public abstract LicenseType getType();

    public abstract boolean isPro();

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        return object instanceof License
                && ((License) object).source == this.source
                && ((License) object).status == this.status;
    }
}
