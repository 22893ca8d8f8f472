package lib.core.common.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Which providers serve each presenter (ad placement), and the vendor factories that create them.
 */
public class AdConfig {
    /**
     * Presenter string (e.g. "S_AppStart") to its provider keys ("Vendor_Unit"), in the order tried.
     */
    public final Map<String, String[]> presenterProviderKeys = new HashMap<>();
    /**
     * Vendor name (the provider key up to its first '_') to the factory of its providers.
     */
    public final Map<String, AdManager.ProviderFactory> providerFactories = new HashMap<>();
}
