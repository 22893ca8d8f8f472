package model;

/**
 * The outcome of one Wi-Fi security check.
 */
public class WifiCheckResult {
    public static final int TYPE_NET_ACCESS = 0;
    public static final int TYPE_AUTH = 1;
    public static final int TYPE_SSL_STRIP = 2;
    public static final int TYPE_SSL_SPLIT = 3;

    public final int type;
    public final boolean isSafe;

    public WifiCheckResult(int type, boolean isSafe) {
        this.type = type;
        this.isSafe = isSafe;
    }
}
