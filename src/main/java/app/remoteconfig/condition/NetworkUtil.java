package app.remoteconfig.condition;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.config.PreferenceStore;

/**
 * Where the app was installed from, and whether the remote config test keys are in use.
 */
public class NetworkUtil {
    public static final PreferenceStore configProxy = new PreferenceStore("app_remote_config");

    public static boolean isTestEnabled(Context context) {
        return context != null && configProxy.getBoolean(context, "test_enabled", false);
    }

    public static String getInstallSource(Context context) {
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException e) {
            RemoteConfigController.logger.error(null, e);
        }
        return TextUtils.isEmpty(installer) ? "Unknown" : installer;
    }
}
