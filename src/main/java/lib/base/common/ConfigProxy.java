package lib.base.common;

import com.welvelix.common.config.PreferenceStore;

/**
 * A named settings file, as {@link PreferenceStore}.
 */
public class ConfigProxy extends PreferenceStore {
    public ConfigProxy(String name) {
        super(name);
    }
}
