package app.main.core.ads;

import android.content.Context;

import app.main.core.config.AdsHelper;

/**
 * Whether this install shows ads at all, as the AdMob providers ask it.
 */
public class AdsEligibility {
    public static boolean isAdsDisabled(Context context) {
        return AdsHelper.isAdsDisabled(context);
    }
}
