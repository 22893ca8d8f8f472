/*
 * Permanent pro license; equal to another only if that one is also a LifetimeLicense with the same
 * source and status.
 */
package billing.model;

public class LifetimeLicense extends License {
    @Override
    public LicenseType getType() {
        return LicenseType.ProLifetime;
    }

    @Override
    public boolean isPro() {
        return true;
    }

    @Override
    public boolean equals(Object object) {
        return super.equals(object) && object instanceof LifetimeLicense;
    }
}
