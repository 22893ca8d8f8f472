package lib.app.core.common.ui;

import androidx.core.util.Pair;

import app.file.util.FormatUtils;

/**
 * Helpers for showing figures on screen.
 */
public class UiUtils {

    /**
     * Splits a formatted size ("12.5 MB") into its number and its unit, to show them apart.
     */
    public static Pair<String, String> getSizeAndUnit(long size) {
        String formatted = FormatUtils.formatSize(size);
        int space = formatted.lastIndexOf(' ');
        if (space < 0) {
            return new Pair<>(formatted, "");
        }
        return new Pair<>(formatted.substring(0, space), formatted.substring(space + 1));
    }
}
