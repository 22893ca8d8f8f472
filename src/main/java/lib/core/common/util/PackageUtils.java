package lib.core.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.main.core.config.AdsHelper;

public class PackageUtils {

    /**
     * An ad can be loaded when the device is online and this install shows ads.
     */
    public static boolean canLoadAd(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return !AdsHelper.isAdsDisabled(context);
    }
}
