package com.welvelix.common.ad.config;

import android.content.Context;

import app.main.core.config.AdsHelper;

/**
 * Which ad vendors (networks) are switched on. The receivers and content providers an ad SDK declares
 * run their SDK's original part only for an enabled vendor.
 */
public class AdVendorConfig {
    public static final String PREFERENCE_NAME = "ad_vendor_config";

    public static boolean isAdVendorEnabled(Context context, String adVendor) {
        if (adVendor == null || AdsHelper.isAdsDisabled(context)) {
            return false;
        }
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(adVendor, false);
    }
}
