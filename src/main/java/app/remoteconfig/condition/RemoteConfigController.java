package app.remoteconfig.condition;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welvelix.common.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.main.core.lib.tools.app.holder.AppHolder;

/**
 * Reads the remote config: a value set under a condition that matches this install wins, else the
 * most specific key that is set, else the caller's default.
 */
public class RemoteConfigController extends ConfigValueReader {
    public static final Logger2 logger = new Logger2("RemoteConfigController");

    public boolean ready;
    public ConfigSnapshot config;
    public final ValueParser valueParser = new ValueParser();
    public final ConfigReader reader = new ConfigReader(valueParser);
    public final ConditionKeyResolver keyResolver = new ConditionKeyResolver(new FrcKeyChecker());
    public ConditionProcessor conditionProcessor;

    public synchronized void init(Context context) {
        FrcHelper.remoteConfig = FirebaseRemoteConfig.getInstance();
        config = ConfigSnapshot.create(context);
        conditionProcessor = new ConditionProcessor(config);
        conditionProcessor.source = new FrcSource();
        ready = true;
    }

    public String lookup(ConfigKey key) {
        String conditionKey = conditionProcessor.resolveConditionKey(key);
        if (conditionKey != null) {
            String value = conditionProcessor.findValue(conditionKey, new StringExtractor());
            if (value != null) {
                return value;
            }
        }
        String resolvedKey = ConditionKeyResolver.resolveKey(key, keyResolver.checker, false,
                NetworkUtil.isTestEnabled(AppHolder.context));
        return TextUtils.isEmpty(resolvedKey) ? null : FrcHelper.getString(resolvedKey);
    }

    @Override
    public ConfigEntry fetch(ConfigKey key, ConfigEntry defaultValue) {
        if (!ready) {
            logger.warn("getJsonObject. RemoteConfigController is not ready, return default. Key: " + key, null);
            return defaultValue;
        }
        String value = lookup(key);
        if (TextUtils.isEmpty(value) || valueParser.isMissing(value)) {
            return defaultValue;
        }
        try {
            return new ConfigEntry(new JSONObject(value.trim()), reader);
        } catch (JSONException e) {
            logger.error("Value of " + key + " is no JSON object", e);
            return defaultValue;
        }
    }

    @Override
    public boolean isFlagEnabled(String flag) {
        return ready && valueParser.parseBoolean(FrcHelper.getString(flag), false);
    }

    public String getString(ConfigKey key, String defaultValue) {
        if (!ready) {
            logger.warn("getString. RemoteConfigController is not ready, return default. Key: " + key, null);
            return defaultValue;
        }
        String value = lookup(key);
        return TextUtils.isEmpty(value) || valueParser.isMissing(value) ? defaultValue : value;
    }

    public String getString(String prefix, String key) {
        return getString(createKey(prefix, key), null);
    }

    public String getStringOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public boolean getBoolean(ConfigKey key, boolean defaultValue) {
        String value = getString(key, null);
        return value == null ? defaultValue : valueParser.parseBoolean(value, defaultValue);
    }

    public long getLong(ConfigKey key, long defaultValue) {
        String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(valueParser.normalize(value.trim()));
        } catch (NumberFormatException e) {
            ValueParser.logger.error(null, e);
            return defaultValue;
        }
    }

    public long getLongValue(String prefix, String key, long defaultValue) {
        return getLong(prefix, key, defaultValue);
    }

    public String[] getStringArray(ConfigKey key, String[] defaultValue) {
        String value = getString(key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            JSONArray array = new JSONArray(value.trim());
            String[] items = new String[array.length()];
            for (int i = 0; i < items.length; i++) {
                items[i] = array.getString(i);
            }
            return items;
        } catch (JSONException e) {
            logger.error("Value of " + key + " is no JSON array", e);
            return defaultValue;
        }
    }

    public ConfigEntry getEntry(ConfigKey key, ConfigEntry defaultValue) {
        return fetch(key, defaultValue);
    }

    public ConfigEntry getConfig(ConfigKey key, ConfigEntry defaultValue) {
        return fetch(key, defaultValue);
    }

    public ConfigKey createKey(String prefix, String key) {
        return buildPrefixedKey(prefix, key);
    }

    public ConfigKey getKey(String prefix, String key) {
        return buildPrefixedKey(prefix, key);
    }

    public ConfigKey getConfigValue(String prefix, String key) {
        return buildPrefixedKey(prefix, key);
    }

    public ConfigKey getConfigKey(String key) {
        return buildKey(key);
    }

    public ConfigKey toKey(String key) {
        return buildKey(key);
    }

    public static class FrcKeyChecker implements ConditionKeyResolver.KeyChecker {
        @Override
        public boolean hasKey(String key) {
            return FrcHelper.containsKey(key);
        }
    }

    public static class FrcSource implements ConditionProcessor.ConfigSource {
        @Override
        public boolean hasKey(String key) {
            return FrcHelper.containsKey(key);
        }

        @Override
        public JSONArray getArray(String key) {
            String value = FrcHelper.getString(key);
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            try {
                return new JSONArray(value.trim());
            } catch (JSONException e) {
                logger.error("Condition value of " + key + " is no JSON array", e);
                return null;
            }
        }
    }

    public static class StringExtractor implements ConditionProcessor.ValueExtractor<String> {
        @Override
        public String extract(JSONObject object, String key) {
            Object value = object.opt(key);
            return value == null || value == JSONObject.NULL ? null : value.toString();
        }
    }
}
