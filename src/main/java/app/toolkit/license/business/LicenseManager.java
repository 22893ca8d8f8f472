package app.toolkit.license.business;

import android.content.Context;

import app.license.billing.iab.LicenseConfig;

/**
 * The licence store under the name the main screen knows it by.
 */
public class LicenseManager {

    public static LicenseConfig getInstance(Context context) {
        return LicenseConfig.getInstance(context);
    }
}
