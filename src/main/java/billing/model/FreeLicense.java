/*
 * License for the non-paying state: its type is Free and isPro is always false. Equality adds the
 * freeEligible flag to the source and status check from License.
 */
package billing.model;

public class FreeLicense extends License {
    public boolean freeEligible;

    @Override
    public LicenseType getType() {
        return LicenseType.Free;
    }

    @Override
    public boolean isPro() {
        return false;
    }

    @Override
    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        return object instanceof FreeLicense
                && ((FreeLicense) object).freeEligible == this.freeEligible;
    }
}
