package com.welvelix.common.ui.view.dialpad;

import app.ui.banner.BannerTheme;

/**
 * Colours, fonts and key background of the keypad's cells, taken from the keypad's theme.
 */
public class DialPadTheme {

    public int titleColor;
    public String titleFont;
    public int subtitleColor;
    public String subtitleFont;
    public int backgroundResId;

    public DialPadTheme(BannerTheme theme) {
        titleColor = theme.titleColor;
        titleFont = theme.titleFont;
        subtitleColor = theme.subtitleColor;
        subtitleFont = theme.subtitleFont;
        backgroundResId = theme.backgroundRes;
    }
}
