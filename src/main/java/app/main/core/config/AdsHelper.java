package app.main.core.config;

import android.content.Context;

import lib.common.core.ad.config.AdsDebugPreferences;

/**
 * Whether this install shows ads at all.
 */
public class AdsHelper {
    public static final String GOOGLE_PLAY_INSTALLER = "com.android.vending";

    /**
     * Ads are off for an install that did not come from Google Play, while the install-from-Google-Play
     * limit is on; the "always show ads" debug switch turns them on anyway.
     */
    public static boolean isAdsDisabled(Context context) {
        if (AdsDebugPreferences.getBoolean(context, "always_show_ads", false)) {
            return false;
        }
        if (!AdsDebugPreferences.getBoolean(context, "install_from_gp_limit", true)) {
            return false;
        }
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return !GOOGLE_PLAY_INSTALLER.equals(installer);
    }
}
