package app.cleaner.boost.common.config.ui.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.browser.config.BrowserConfig;

/**
 * The colours of the browser for day and night mode, and its home screen shortcut.
 */
public class AppHolder {
    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, BrowserConfig.isNightMode(context) ? R.color.bg_browser_bar_dark : R.color.bg_browser_bar);
    }

    public static int getThemeBackgroundColor(Context context) {
        return ContextCompat.getColor(context, BrowserConfig.isNightMode(context) ? R.color.bg_browser_bar_dark : R.color.bg_browser);
    }

    /**
     * Asks the launcher to pin a shortcut that opens the browser page.
     *
     * @return whether the launcher takes pinned shortcuts
     */
    public static boolean createShortcut(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass()).setAction(Intent.ACTION_MAIN);
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, "secure_browser")
                .setShortLabel(activity.getString(R.string.title_secure_browser))
                .setIcon(IconCompat.createWithResource(activity, R.drawable.ic_safebrowser_shortcut))
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
    }
}
