package app.main.core.feature.ads;

import android.content.Context;

import app.main.core.business.impl.AppContextHolder;

/**
 * The ad manager's delegate: the app side of the ads, as the MAX providers see it.
 */
public class AppAdsState extends AppContextHolder {
    public AppAdsState(Context context) {
        super(context);
    }
}
