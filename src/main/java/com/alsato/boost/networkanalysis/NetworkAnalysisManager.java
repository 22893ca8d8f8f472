package com.alsato.boost.networkanalysis;

import android.content.Context;

import com.alsato.boost.networkanalysis.business.NetworkMonitor;
import com.alsato.boost.networkanalysis.business.NetworkStatHelper;

/**
 * Holds the app's network monitor and the reader of each app's network use.
 */
public class NetworkAnalysisManager {
    public static NetworkAnalysisManager instance;

    public final Context context;
    public final NetworkMonitor networkMonitor;
    public final NetworkStatHelper networkStatHelper;

    public static NetworkAnalysisManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            synchronized (NetworkAnalysisManager.class) {
                if (instance == null || instance.context != appContext) {
                    instance = new NetworkAnalysisManager(appContext);
                }
            }
        }
        return instance;
    }

    public NetworkAnalysisManager(Context context) {
        this.context = context;
        this.networkMonitor = new NetworkMonitor(context);
        this.networkStatHelper = new NetworkStatHelper(context);
    }
}
