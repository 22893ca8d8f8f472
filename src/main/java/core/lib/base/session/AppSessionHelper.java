package core.lib.base.session;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * Records when the user was last in the app.
 */
public class AppSessionHelper {
    public static final PreferenceStore store = new PreferenceStore("app_session");

    public static void update(Context context) {
        store.setLong(context, "last_session_time", System.currentTimeMillis());
    }
}
