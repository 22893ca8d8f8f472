/*
 * Base for time-bound licenses, adding start time, end time and quantity; equality requires all
 * three to match in addition to source and status.
 */
package billing.model;

public abstract class ProLicense extends License {
    public long startTime;
    public long endTime;
    public int quantity;

    @Override
    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        return object instanceof ProLicense
                && ((ProLicense) object).quantity == this.quantity
                && ((ProLicense) object).startTime == this.startTime
                && ((ProLicense) object).endTime == this.endTime;
    }
}
