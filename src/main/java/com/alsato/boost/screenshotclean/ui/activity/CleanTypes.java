package com.alsato.boost.screenshotclean.ui.activity;

/**
 * Which cleaners {@link CleanTypeSelectActivity} offers.
 */
public final class CleanTypes {
    public static final int CLEAN_TYPE_ALL = 0;
    /**
     * All but the screenshot cleaner (opened from it).
     */
    public static final int CLEAN_TYPE_NO_SCREENSHOT = 1;

    private CleanTypes() {
    }
}
