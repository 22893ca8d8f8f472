package antivirus.scan;

import com.google.android.gms.ads.AdError;

/**
 * Errors of the app's own mediation adapters.
 */
public class AppHolder {

    /**
     * An error of the app's own mediation adapters.
     */
    public static AdError createAdError(int code, String message) {
        return new AdError(code, message, "alsato.cleaner.boost.privacy.antivirus.mini");
    }
}
