package core.app.main.common.ui;

import androidx.core.util.Pair;

import lib.app.core.common.ui.UiUtils;

public class DialogUtils {

    /**
     * A size as its number and its unit, to show them apart.
     */
    public static Pair<String, String> formatSizeParts(long size) {
        return UiUtils.getSizeAndUnit(size);
    }
}
