package lib.core.common.config;

import org.json.JSONObject;

/**
 * The remote parameters of one ad placement (a JSON object of named values).
 */
public class RemoteConfig {
    public final JSONObject params;

    public RemoteConfig(JSONObject params) {
        this.params = params != null ? params : new JSONObject();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return params.optBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return params.has(key) ? params.optString(key, defaultValue) : defaultValue;
    }
}
