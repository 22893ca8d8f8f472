package app.remoteconfig.condition;

import app.main.core.lib.tools.app.holder.AppHolder;

/**
 * The app's remote config. It is ready once the application context is known; before that every
 * read answers the caller's default.
 */
public class RemoteConfig extends RemoteConfigController {
    private static volatile RemoteConfig instance;

    public boolean initialized;

    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        if (!instance.initialized && AppHolder.context != null) {
            instance.init(AppHolder.context);
        }
        return instance;
    }

    @Override
    public synchronized void init(android.content.Context context) {
        super.init(context);
        initialized = true;
    }
}
