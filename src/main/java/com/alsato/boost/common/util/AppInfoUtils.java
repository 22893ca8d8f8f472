package com.alsato.boost.common.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.toolkit.common.AppLog;
import com.welvelix.common.config.PreferenceStore;


/**
 * The client id the remote config and trackers know this user by: the advertising id, read once in
 * the background and kept. Until it is known the client id is null.
 */
public class AppInfoUtils {
    public static final AppLog gDebug = new AppLog("AppInfoUtils");
    public static final PreferenceStore store = new PreferenceStore("app_info");

    public static String getClientId(final Context context) {
        String clientId = store.getString(context, "gaid", null);
        if (clientId == null) {
            final Context appContext = context.getApplicationContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
                        if (info != null && info.getId() != null) {
                            store.setString(appContext, "gaid", info.getId());
                        }
                    } catch (Exception e) {
                        gDebug.w("Advertising id not available: " + e.getMessage());
                    }
                }
            }, "ClientIdReader").start();
        }
        return clientId;
    }
}
