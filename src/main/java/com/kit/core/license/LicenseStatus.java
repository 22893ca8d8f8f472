package com.kit.core.license;

import android.content.Context;

import app.cleaner.core.common.PremiumHelper;

/**
 * The user's licence as the push server is told about it.
 */
public class LicenseStatus {
    public final Context context;

    public LicenseStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isPro() {
        return PremiumHelper.isPremium(context);
    }
}
