package app.remoteconfig.condition;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import app.cleaner.core.common.AppPrefs;
import app.file.util.AppUtils;

/**
 * The facts about this install that remote config conditions are matched against.
 */
public class ConfigSnapshot {
    public String region;
    public int freshInstallVersionCode;
    public long freshInstallTime;
    public int randomNumber;
    public String buildChannel;
    public String firstOpenChannel;

    public static ConfigSnapshot create(Context context) {
        ConfigSnapshot snapshot = new ConfigSnapshot();
        String region = AppPrefs.getFakeRegion(context);
        if (TextUtils.isEmpty(region)) {
            region = AppPrefs.getCustomRegion(context);
        }
        if (TextUtils.isEmpty(region)) {
            region = AppUtils.getSimCountryIso(context);
        }
        snapshot.region = region == null ? null : region.toUpperCase(Locale.US);
        snapshot.freshInstallVersionCode = AppPrefs.getFreshInstallVersionCode(context);
        snapshot.freshInstallTime = AppPrefs.getInstallTime(context);
        snapshot.randomNumber = AppPrefs.getUserRandomNumber(context);
        snapshot.buildChannel = AppPrefs.configProxy.getString(context, "build_channel", null);
        snapshot.firstOpenChannel = AppPrefs.configProxy.getString(context, "first_open_channel", null);
        return snapshot;
    }
}
