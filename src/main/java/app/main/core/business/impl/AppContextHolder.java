package app.main.core.business.impl;

import android.content.Context;

/**
 * The app side of the ads, holding the application context.
 */
public class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }
}
