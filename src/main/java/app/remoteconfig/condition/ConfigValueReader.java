/*
 * Reads typed config values (boolean, double, long, time and whole entries) for keys built from an
 * optional prefix and a key name. Each getter first builds a key through createKey, then asks the
 * controller to look it up. The caller's default is returned unchanged while the controller is not
 * ready. getDouble and getLong fall back to FrcHelper when the lookup is empty, and parse
 * non-missing text themselves. Every getter and createKey cast this to RemoteConfigController, so
 * the instance must be one, or a ClassCastException is thrown.
 */
package app.remoteconfig.condition;

import android.text.TextUtils;

import app.main.core.lib.tools.app.holder.AppHolder;
import app.report.ConfigProvider;

/**
 * 读取Config 值的类
 */
public abstract class ConfigValueReader {

    /**
     * The caller's default comes back when the controller is not ready or the lookup gives null or
     * empty text. Otherwise the value parser decides, with defaultValue as its fallback.
     */
    public boolean getBoolean(String prefix, String key, boolean defaultValue) {
        ConfigKey configKey = buildPrefixedKey(prefix, key);
        RemoteConfigController controller = (RemoteConfigController) this;
        if (!controller.ready) {
            RemoteConfigController.logger.warn("getBoolean. RemoteConfigController is not ready, return default. " + "Key: " + configKey + ", defaultValue: " + defaultValue, null);
            return defaultValue;
        }

        String value = controller.lookup(configKey);
        return TextUtils.isEmpty(value) ? defaultValue : controller.valueParser.parseBoolean(value, defaultValue);
    }

    public double getDouble(String prefix, String key, double defaultValue) {
        ConfigKey configKey = buildPrefixedKey(prefix, key);
        RemoteConfigController controller = (RemoteConfigController) this;
        if (!controller.ready) {
            RemoteConfigController.logger.warn("getLong. RemoteConfigController is not ready, return default. " + "Key: " + configKey + ", defaultValue:" + defaultValue, null);
            return defaultValue;
        }

        String value = controller.lookup(configKey);
        // On an empty lookup, the key is resolved with the key resolver's checker and the test
        // flag. defaultValue is replaced only if FrcHelper is ready and contains the converted
        // key.
        if (TextUtils.isEmpty(value)) {
            //Firebase get value
            String resolvedKey = ConditionKeyResolver.resolveKey(configKey, controller.keyResolver.checker,
                    false, NetworkUtil.isTestEnabled(AppHolder.context));
            if (!TextUtils.isEmpty(resolvedKey)) {
                boolean frcReady = FrcHelper.isReady();
                if (!frcReady) {
                    FrcHelper.logger.info("Frc is not ready. Key:" + resolvedKey);
                } else {
                    String frcKey = FrcHelper.toFrcKey(resolvedKey);
                    if (FrcHelper.containsKey(frcKey)) {
                        defaultValue = FrcHelper.remoteConfig.getDouble(frcKey);
                    }
                }
            }
        } else if (!controller.valueParser.isMissing(value)) {
            String trimmedValue = value.trim();
            trimmedValue = controller.valueParser.normalize(trimmedValue);
            // Text that still fails to parse after trimming and normalizing is logged, and
            // defaultValue is returned instead of throwing.
            try {
                defaultValue = Double.parseDouble(trimmedValue);
                return defaultValue;
            } catch (NumberFormatException ex) {
                ValueParser.logger.error(null, ex);
            }
        }
        return defaultValue;
    }

    public long getTime(String prefix, String key, long defaultValue) {
        ConfigKey configKey = buildPrefixedKey(prefix, key);
        RemoteConfigController controller = (RemoteConfigController) this;
        if (!controller.ready) {
            RemoteConfigController.logger.warn("getTime. RemoteConfigController is not ready, return default. " + "Key: " + configKey + ", defaultValue: " + defaultValue, null);
            return defaultValue;
        }

        String value = controller.lookup(configKey);
        return TextUtils.isEmpty(value) ? defaultValue : controller.valueParser.parseTime(value, defaultValue);
    }

    /**
     * Builds the key without a prefix and leaves readiness checks and defaults entirely to fetch.
     */
    public ConfigEntry getConfigValue(String key, ConfigEntry defaultValue) {
        ConfigKey configKey = buildKey(key);
        return fetch(configKey, defaultValue);
    }

    public long getLong(String prefix, String key, long defaultValue) {
        ConfigKey configKey = buildPrefixedKey(prefix, key);
        RemoteConfigController controller = (RemoteConfigController) this;
        if (!controller.ready) {
            RemoteConfigController.logger.warn("getLong. RemoteConfigController is not ready, return default. " + "Key: " + configKey + ", defaultValue:" + defaultValue, null);
            return defaultValue;
        }

        String value = controller.lookup(configKey);
        if (TextUtils.isEmpty(value)) {
            //Firebase get value
            String resolvedKey = ConditionKeyResolver.resolveKey(configKey, controller.keyResolver.checker,
                    false, NetworkUtil.isTestEnabled(AppHolder.context));
            if (!TextUtils.isEmpty(resolvedKey)) {
                // FrcHelper.getLong receives defaultValue as its own fallback, so an unresolved or
                // absent remote key keeps the caller's default.
                defaultValue = FrcHelper.getLong(resolvedKey, defaultValue);
            }
        } else if (!controller.valueParser.isMissing(value)) {
            String trimmedValue = value.trim();
            trimmedValue = controller.valueParser.normalize(trimmedValue);
            try {
                // Long.parseLong rejects decimals, so "3.0" is logged and the default is returned
                // rather than 3.
                defaultValue = Long.parseLong(trimmedValue);
                return defaultValue;
            } catch (NumberFormatException ex) {
                ValueParser.logger.error(null, ex);
            }

        }
        return defaultValue;
    }

    public abstract ConfigEntry fetch(ConfigKey key, ConfigEntry defaultValue);

    public abstract boolean isFlagEnabled(String flag);

    public final ConfigKey buildKey(String key) {
        return this.createKey(null, new String[]{key});
    }

    public final ConfigKey buildPrefixedKey(String prefix, String key) {
        return this.createKey(prefix, new String[]{key});
    }

    /**
     * With the flag enabled, keys carry only prefix and segments. Otherwise they also carry the
     * locale's language and a region.
     */
    public final ConfigKey createKey(String prefix, String[] segments) {
        if (isFlagEnabled("com_LanguageRegionPostfixDisabled")) {
            return new ConfigKey(prefix, segments);
        }
        ConfigSnapshot config = ((RemoteConfigController) this).config;
        String language = ConfigProvider.getLocale().getLanguage();
        // Region comes from the loaded snapshot when there is one. Before any snapshot, it falls
        // back to the locale country, e.g. "US" for an en-US locale.
        String region = config == null ? ConfigProvider.getLocale().getCountry() : config.region;
        return new LocalizedConfigKey(prefix, segments, language, region);
    }
}
