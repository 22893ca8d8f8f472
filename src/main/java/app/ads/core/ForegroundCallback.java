package app.ads.core;

import android.app.Activity;

/**
 * Hears that the app came back to the front without the back-to-front ad screen.
 */
public interface ForegroundCallback extends BackToFrontController.Callback {
    void handleForeground(Activity currentActivity);
}
