package app.product.main.business.ads;

import com.welvelix.common.Logger;

/**
 * Logs the decisions taken on the ads configuration.
 */
public class AdsConfigHelper {
    public static final Logger logger = new Logger("AdsConfigHelper");
}
