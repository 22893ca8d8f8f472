package antivirus.scan;

import com.google.android.gms.ads.AdError;

import java.util.Collection;

/**
 * Small checks shared by several screens.
 */
public class AppHolder {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * An error of the app's own mediation adapters.
     */
    public static AdError createAdError(int code, String message) {
        return new AdError(code, message, "alsato.cleaner.boost.privacy.antivirus.mini");
    }
}
