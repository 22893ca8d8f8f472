package app.license.info;

import com.welvelix.common.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * The daily feature report's registry: the handler that collects each feature's items, and where the report goes.
 */
public class FeatureManager {
    public static final Logger2 LOG = new Logger2("FeatureManager");
    private static final FeatureManager INSTANCE = new FeatureManager();

    public Item dataSender;
    public final Map<String, ItemProvider> featureHandlers = new HashMap<>();

    public static FeatureManager getInstance() {
        return INSTANCE;
    }
}
