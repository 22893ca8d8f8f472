package app.cleaner.boost.common.config.ui.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.browser.config.BrowserConfig;

/**
 * The colour of the browser's bars, for day and night mode.
 */
public class AppHolder {
    public static int getThemeColor(Context context) {
        return ContextCompat.getColor(context, BrowserConfig.isNightMode(context) ? R.color.bg_browser_bar_dark : R.color.bg_browser_bar);
    }
}
