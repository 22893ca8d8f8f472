package app.common.lib.ui.view;

import android.app.Activity;

/**
 * An exit animation a page plays instead of its normal back action.
 */
public interface ExitAnimController {
    void playExit(Activity activity);
}
