/*
 * Where a license came from, each with a fixed integer code; NONE is 0.
 */
package billing.model;

public enum PurchaseSource {
    NONE(0),
    THINK_STORE(1),
    PLAY_PRO_KEY(2),
    PLAY_PRO_IAB(3);
    PurchaseSource(int code) {
        this.code = code;
    }
    public int code;
}
