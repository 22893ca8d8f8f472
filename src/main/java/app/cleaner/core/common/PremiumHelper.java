package app.cleaner.core.common;

import android.content.Context;

import app.license.billing.iab.LicenseConfig;
import billing.model.License;
import billing.model.LicenseType;

/**
 * Whether the user holds a Pro licence (lifetime or subscription); free and trial users are not premium.
 */
public class PremiumHelper {

    public static boolean isPremium(Context context) {
        License license = LicenseConfig.getInstance(context).getLicense();
        return LicenseType.isProType(license.getType());
    }

    public static boolean isPremiumUser(Context context) {
        return isPremium(context);
    }
}
