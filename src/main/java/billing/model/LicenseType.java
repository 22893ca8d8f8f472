/*
 * License kinds with numeric codes; only ProLifetime and ProSubs count as pro types, so Trial and
 * Free do not.
 */
package billing.model;

public enum LicenseType {
    Unknown(-1),
    Free(0),
    ProLifetime(1),
    ProSubs(2),
    Trial(3);

    LicenseType(int code) {
        this.code = code;
    }

    public int code;

    public static boolean isProType(LicenseType type) {
        return type == ProLifetime || type == ProSubs;
    }
}
