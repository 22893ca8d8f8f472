/*
 * License of type Trial; isPro is false, so it grants no pro access, and equality requires the
 * same class.
 */
package billing.model;

public class TrialLicense extends ProLicense {

    @Override
    public LicenseType getType() {
        return LicenseType.Trial;
    }

    @Override
    public boolean isPro() {
        return false;
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object) && object instanceof TrialLicense;
    }
}
