package app.tools.core.settings.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.cleaner.core.common.AppPrefs;

/**
 * The "modify system settings" access (screen brightness, timeouts) that the boost features use: asked
 * for once.
 */
public class SystemSettingsHelper {
    public final Context context;

    public SystemSettingsHelper(Context context) {
        this.context = context;
    }

    public boolean isPermissionNeeded() {
        return !Settings.System.canWrite(context)
                && !AppPrefs.configProxy.getBoolean(context, "system_settings_requested", false);
    }

    public void requestPermission(Activity activity) {
        openSettings(activity);
    }

    public void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
