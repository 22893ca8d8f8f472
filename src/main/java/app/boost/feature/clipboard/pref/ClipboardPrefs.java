/*
 * Reads and writes the clipboard feature's on/off switches in the clipboard_manager preference
 * file. Writes go through the ConfigKey editor, while reads open that file by name in private
 * mode. Every read gives true when its key has never been set, so each switch counts as on until
 * it is turned off.
 */
package app.boost.feature.clipboard.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvelix.common.config.ConfigKey;

public class ClipboardPrefs {
    public static final ConfigKey PREFERENCES = new ConfigKey("clipboard_manager");

    public static boolean setClipboardManagerEnabled(Context context, boolean clipboardManagerEnabled) {
        SharedPreferences.Editor sharedPreferencesEditor = PREFERENCES.getEditor(context);
        // With no editor nothing is saved, and false tells the caller so.
        if (sharedPreferencesEditor == null) {
            return false;
        }
        sharedPreferencesEditor.putBoolean("clipboard_manager_enabled", clipboardManagerEnabled);
        // apply writes to disk in the background, so true means the value was accepted in memory,
        // not that it is already on disk.
        sharedPreferencesEditor.apply();
        return true;
    }

    public static boolean isClipboardManagerEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        // An unset key, or no preferences object, reads as enabled; for example, a fresh install
        // reports the manager as on.
        return sharedPreferences == null || sharedPreferences.getBoolean("clipboard_manager_enabled", true);
    }

    public static boolean isPrivacyReminderEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        // Same default as above: the privacy reminder is on until it is set to false.
        return sharedPreferences == null || sharedPreferences.getBoolean("clipboard_privacy_reminder_enabled", true);
    }

    public static boolean isClipboardChangeNotificationEnabled(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        // The change notification also defaults to on when never set.
        return sharedPreferences == null || sharedPreferences.getBoolean("clipboard_change_notification_enabled", true);
    }
}
