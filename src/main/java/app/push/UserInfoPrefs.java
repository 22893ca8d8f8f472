/*
 * Reads the user id from the push_profile shared preferences and records when user info was last
 * registered.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.config.ConfigKey;

public final class UserInfoPrefs {
    public static final ConfigKey prefs;

    static {
        prefs = new ConfigKey("push_profile");
    }

    @Nullable
    public static String getUid(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences("push_profile", Context.MODE_PRIVATE);
        // Returns null when no uid has been stored.
        return preferences != null ? preferences.getString("uid", null) : null;
    }

    /**
     * Returns false only when ConfigKey hands back no editor; apply() writes asynchronously, so
     * true doesn't mean the value is on disk yet.
     */
    public static boolean setUpdatedRegisterTime(@NonNull Context context, long timeMills) {
        final SharedPreferences.Editor edit = prefs.edit(context);
        if (edit == null) {
            return false;
        }
        edit.putLong("updated_register_user_info_time", timeMills);
        edit.apply();
        return true;
    }

}
