package lib.app.core.main;

import android.content.Context;

import app.cleaner.core.common.PremiumHelper;

public class LicenseChecker {

    public static boolean isLicensed(Context context) {
        return PremiumHelper.isPremium(context);
    }
}
