package com.alsato.boost.application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's own config values before any remote value: the config version (0 for the built-in
 * one) and the condition rules switch.
 */
public class AppConfigDefaults {
    public static final Map<String, Object> VALUES;

    static {
        Map<String, Object> values = new HashMap<>();
        values.put("com_VersionId", 0L);
        values.put("com_ConditionEnabled", true);
        VALUES = Collections.unmodifiableMap(values);
    }
}
