package app.product.main.business.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import app.ads.core.AdFormat;
import app.cleaner.core.common.PremiumHelper;
import app.main.core.config.AdsHelper;

/**
 * Which full screen ads the app may show, and the screens over which the back-to-front ad may open.
 */
public class AppOpenSettings {
    public final Context context;
    public final BackToFrontConfig backToFrontConfig = new BackToFrontConfig();

    public AppOpenSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * No ads for a premium user, nor on an install that shows no ads.
     */
    public boolean shouldShow(AdFormat adFormat) {
        return !PremiumHelper.isPremium(context) && !AdsHelper.isAdsDisabled(context);
    }

    public static class BackToFrontConfig {
        /**
         * Class name endings of the screens the back-to-front ad may open over (remote config
         * "AppOpenAdWhitelist" of "ads" adds to them).
         */
        public final Set<String> activityWhitelist = new HashSet<>();
    }
}
