package shared.cleaner.app.batterysaver.business;

import com.welvelix.common.config.PreferenceStore;

/**
 * Settings of the battery saver.
 */
public class BatterySaverPrefs {
    public static final PreferenceStore CONFIG = new PreferenceStore("battery_saver");
}
