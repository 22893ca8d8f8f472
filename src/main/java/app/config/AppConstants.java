package app.config;

/**
 * Constants the licence code is set up with.
 */
public class AppConstants {
    /**
     * The app's Google Play licence key (base64 RSA public key) as the Play Console gives it.
     */
    public static final String BILLING_PUBLIC_KEY = "";
    public static final String licenseRsaKey = BILLING_PUBLIC_KEY;
}
