package internal.boost.core.feature;

import android.content.Context;

import app.remoteconfig.condition.RemoteConfig;

/**
 * Whether the phone boost is offered outside its own screen (e.g. after a call); the remote config
 * can turn it off.
 */
public class FeatureController {
    public static volatile FeatureController sInstance;

    public final Context context;

    public static FeatureController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FeatureController.class) {
                if (sInstance == null) {
                    sInstance = new FeatureController(context);
                }
            }
        }
        return sInstance;
    }

    public FeatureController(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isEnabled() {
        return RemoteConfig.getInstance().getBoolean("app", "PhoneBoostSuggestionEnabled", true);
    }
}
