package app.remoteconfig.condition;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads typed values out of a remote config JSON object, with the same parsing rules as the plain values.
 */
public class ConfigReader {
    public final ValueParser valueParser;
    public final Converter converter = new Converter();

    public ConfigReader(ValueParser valueParser) {
        this.valueParser = valueParser;
    }

    public Object getValue(JSONObject data, String key) {
        return data == null ? null : data.opt(key);
    }

    public String getString(JSONObject data, String key, String defaultValue) {
        Object value = getValue(data, key);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        String text = value.toString();
        return valueParser.isMissing(text) ? defaultValue : text;
    }

    public boolean getBoolean(JSONObject data, String key, boolean defaultValue) {
        String value = getString(data, key, null);
        return TextUtils.isEmpty(value) ? defaultValue : valueParser.parseBoolean(value, defaultValue);
    }

    public long getLong(JSONObject data, String key, long defaultValue) {
        String value = getString(data, key, null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(valueParser.normalize(value.trim()));
        } catch (NumberFormatException e) {
            ValueParser.logger.error(null, e);
            return defaultValue;
        }
    }

    public double getDouble(JSONObject data, String key, double defaultValue) {
        String value = getString(data, key, null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(valueParser.normalize(value.trim()));
        } catch (NumberFormatException e) {
            ValueParser.logger.error(null, e);
            return defaultValue;
        }
    }

    public JSONObject getObject(JSONObject data, String key) {
        Object value = getValue(data, key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONArray getArray(JSONObject data, String key) {
        Object value = getValue(data, key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public static class Converter {
        public String[] toStringArray(JSONArray array, String[] defaultValue) {
            if (array == null) {
                return defaultValue;
            }
            String[] items = new String[array.length()];
            for (int i = 0; i < items.length; i++) {
                items[i] = array.optString(i);
            }
            return items;
        }
    }
}
