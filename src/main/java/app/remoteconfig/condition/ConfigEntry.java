package app.remoteconfig.condition;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A remote config value that is a JSON object. The callers know the reader and the object under several names.
 */
public class ConfigEntry {
    public final ConfigReader reader;
    public final ConfigReader config;
    public final ConfigReader valueReader;
    public final ConfigReader source;
    public final JSONObject data;
    public final JSONObject json;
    public final JSONObject jsonObject;

    public ConfigEntry(JSONObject data, ConfigReader reader) {
        this.reader = reader;
        this.config = reader;
        this.valueReader = reader;
        this.source = reader;
        this.data = data;
        this.json = data;
        this.jsonObject = data;
    }

    public String getString(String key, String defaultValue) {
        return reader.getString(data, key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return reader.getBoolean(data, key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return reader.getLong(data, key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return reader.getDouble(data, key, defaultValue);
    }

    public ConfigEntry getObject(String key) {
        JSONObject object = reader.getObject(data, key);
        return object == null ? null : new ConfigEntry(object, reader);
    }

    public ConfigList getList(String key) {
        JSONArray array = reader.getArray(data, key);
        return array == null ? null : new ConfigList(array, reader);
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
