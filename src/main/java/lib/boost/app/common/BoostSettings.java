package lib.boost.app.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.cleaner.core.common.AppPrefs;

/**
 * Records the first-run and rating prompts keep in the main settings.
 */
public class BoostSettings {

    /**
     * Marks the auto boost offer of the first-run screen as shown, so it is not offered again.
     */
    public static void setAutoBoost(Context context, boolean shown) {
        AppPrefs.configProxy.setBoolean(context, "has_shown_enable_prompt_for_auto_boost", shown);
    }

    public static class PreferenceEditors {
        public static SharedPreferences.Editor getEditor(Context context) {
            return AppPrefs.configProxy.getEditor(context);
        }
    }
}
