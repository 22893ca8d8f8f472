package app.tools.core.common;

import com.welvelix.common.util.PackageUtils;

import app.main.core.lib.tools.app.holder.AppHolder;

public class ProFeatureHelper {

    /**
     * Whether premium can be bought here: the purchase goes through Google Play, so its store must be
     * on the phone.
     */
    public static boolean isFeatureEnabled() {
        return AppHolder.context != null && PackageUtils.isAppInstalled(AppHolder.context, "com.android.vending");
    }
}
