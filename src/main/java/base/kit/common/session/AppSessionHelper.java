package base.kit.common.session;

import android.content.Context;

import com.welvelix.common.config.PreferenceStore;

/**
 * Remembers when the user last came back to a feature page from a system settings page.
 */
public class AppSessionHelper {
    public static final PreferenceStore store = new PreferenceStore("app_session");

    public static void recordSession(Context context) {
        store.setLong(context, "last_session_time", System.currentTimeMillis());
    }
}
