package app.license.billing;

import app.license.common.ConfigKey;

public class LicenseConfig {
    public static final ConfigKey configKey = new ConfigKey("license_config");
}
