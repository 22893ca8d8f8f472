package app.notification.manager;

import android.content.Context;
import android.content.Intent;

/**
 * The screen a reminder opens, by reminder kind.
 */
public class ShortcutIntentChecker {
    /**
     * Scan the app named in the reminder's extras.
     */
    public static final int DEFAULT_TYPE = 1;

    public static Intent getIntent(Context context, int type) {
        if (type == DEFAULT_TYPE) {
            return new Intent().setClassName(context, "com.alsato.boost.antivirus.ui.activity.AntivirusAppsActivity");
        }
        return null;
    }
}
