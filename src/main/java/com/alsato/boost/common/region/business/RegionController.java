package com.alsato.boost.common.region.business;

import android.content.Context;
import android.text.TextUtils;

import com.alsato.boost.common.region.business.data.RegionConfig;

import app.cleaner.core.common.AppPrefs;
import app.file.util.AppUtils;

/**
 * Detects the app's region once per process (the developer's fake region, the custom one or the SIM's).
 */
public class RegionController {
    private static volatile RegionController sInstance;

    public static class Provider {
        public Object config;
    }

    public final Provider provider = new Provider();

    private RegionController(Context context) {
        String region = AppPrefs.getFakeRegion(context);
        if (TextUtils.isEmpty(region)) {
            region = AppPrefs.getCustomRegion(context);
        }
        if (TextUtils.isEmpty(region)) {
            region = AppUtils.getSimCountryIso(context);
        }
        provider.config = new RegionConfig(region);
    }

    public static RegionController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RegionController.class) {
                if (sInstance == null) {
                    sInstance = new RegionController(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }
}
