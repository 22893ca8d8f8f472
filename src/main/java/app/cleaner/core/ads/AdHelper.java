package app.cleaner.core.ads;

import com.welvelix.common.Logger2;

/**
 * Where the app's own ad flows log.
 */
public class AdHelper {
    public static final Logger2 LOG = new Logger2("AdHelper");
}
