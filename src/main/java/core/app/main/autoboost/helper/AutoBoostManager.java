package core.app.main.autoboost.helper;

import android.content.Context;

import app.boost.core.autoboost.config.AutoBoostSettings;

/**
 * Turns the auto boost on and off.
 */
public class AutoBoostManager {
    public static AutoBoostManager instance;

    public final Context context;

    public static AutoBoostManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new AutoBoostManager(appContext);
        }
        return instance;
    }

    public AutoBoostManager(Context context) {
        this.context = context;
    }

    public static void setAutoBoostEnabled(Context context, boolean enabled) {
        AutoBoostSettings.setEnabled(context, enabled);
    }

    public boolean isRunning() {
        return AutoBoostSettings.isEnabled(context);
    }

    public void enable() {
        AutoBoostSettings.setEnabled(context, true);
    }
}
