package com.welvelix.common.config;

/**
 * {@link PreferenceStore} under the name some callers know it by.
 */
public class ConfigKey extends PreferenceStore {
    public ConfigKey(String name) {
        super(name);
    }
}
