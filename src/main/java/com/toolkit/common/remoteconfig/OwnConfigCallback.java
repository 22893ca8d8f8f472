package com.toolkit.common.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own config values: each key the app ships a default for takes the remote config's
 * value when it has one, else the app's default. The values stay as loaded until the next load.
 */
public class OwnConfigCallback {
    public final Map<String, Object> defaults;
    public final Map<String, String> values = new HashMap<>();

    public OwnConfigCallback(Map<String, Object> defaults) {
        this.defaults = defaults;
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public synchronized void load(FirebaseRemoteConfig remoteConfig) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            String value = String.valueOf(entry.getValue());
            if (remoteConfig != null) {
                FirebaseRemoteConfigValue remoteValue = remoteConfig.getValue(entry.getKey());
                if (remoteValue.getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
                    value = remoteValue.asString();
                }
            }
            values.put(entry.getKey(), value);
        }
    }

    public synchronized String getString(String key) {
        return values.get(key);
    }
}
