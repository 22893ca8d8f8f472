/*
 * Purchase states with integer codes: OK is 1 and PENDING is 2.
 */
package billing.model;

public enum PurchaseStatus {
    OK(1),
    PENDING(2);
    PurchaseStatus(int code) {
        this.code = code;
    }
    public int code;
}
