package lib.common.core.ui.view.dialpad;

import android.content.Context;

import app.ui.banner.BannerTheme;

/**
 * The look of the locking screen's keypad: the default keypad theme.
 */
public class DialPadConfig extends BannerTheme {

    public DialPadConfig(Context context) {
        super(context);
    }

    public static DialPadConfig create(Context context) {
        return new DialPadConfig(context);
    }
}
