package app.remoteconfig.condition;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A remote config value that is a JSON array of objects.
 */
public class ConfigList {
    public final JSONArray array;
    public final ConfigReader reader;

    public ConfigList(JSONArray array, ConfigReader reader) {
        this.array = array;
        this.reader = reader;
    }

    public int size() {
        return array.length();
    }

    public ConfigEntry get(int index) {
        JSONObject object = array.optJSONObject(index);
        return object == null ? null : new ConfigEntry(object, reader);
    }

    public ConfigEntry getEntry(int index) {
        return get(index);
    }
}
