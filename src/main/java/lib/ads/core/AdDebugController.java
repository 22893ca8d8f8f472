package lib.ads.core;

import android.content.Context;

import lib.common.core.ad.config.AdsDebugPreferences;

/**
 * The developer switch of ads debugging: while it is on, the ad manager shows on screen why an ad did not show.
 */
public class AdDebugController {
    public static final String KEY_ADS_DEBUG_ENABLED = "ads_debug_enabled";

    public final Context context;

    public AdDebugController(Context context) {
        this.context = context.getApplicationContext();
    }

    public void enable() {
        AdsDebugPreferences.setBoolean(context, KEY_ADS_DEBUG_ENABLED, true);
    }

    public void disable() {
        AdsDebugPreferences.setBoolean(context, KEY_ADS_DEBUG_ENABLED, false);
    }

    public boolean isEnabled() {
        return AdsDebugPreferences.getBoolean(context, KEY_ADS_DEBUG_ENABLED, false);
    }
}
