package shared.boost.app.junk;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * Settings of the junk clean: when it last cleaned, its reminder and its developer options.
 */
public class LastCheckTimeStore {
    public static final PreferenceStore configProxy = new PreferenceStore("junk_clean");

    public static long getLastCleanJunkTime(Context context) {
        return configProxy.getLong(context, "last_clean_junk_time", 0);
    }

    public static boolean isJunkReminderEnabled(Context context) {
        return configProxy.getBoolean(context, "junk_reminder_enabled", true);
    }

    public static void setJunkReminderEnabled(Context context, boolean enabled) {
        configProxy.setBoolean(context, "junk_reminder_enabled", enabled);
    }

    public static boolean isShowJunkPathsEnabled(Context context) {
        return configProxy.getBoolean(context, "show_junk_paths_enabled", false);
    }
}
