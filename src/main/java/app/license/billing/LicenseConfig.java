/*
 * Declares one shared ConfigKey constant built from the string "license_config".
 */
package app.license.billing;

import com.welvelix.common.config.ConfigKey;

public class LicenseConfig {
    public static final ConfigKey configKey = new ConfigKey("license_config");
}
