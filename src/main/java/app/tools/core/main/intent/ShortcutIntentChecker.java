package app.tools.core.main.intent;

import android.app.Activity;
import android.content.Intent;

import com.alsato.boost.main.business.FeatureOpener;

/**
 * Opens the feature a home-screen shortcut asked for: its intent carries the feature's
 * {@link com.alsato.boost.main.ui.view.MainFeatures} id in the extra "shortcut_feature".
 */
public class ShortcutIntentChecker {
    public static final String EXTRA_FEATURE = "shortcut_feature";

    public static boolean matches(Activity activity, Intent intent) {
        int featureId = intent.getIntExtra(EXTRA_FEATURE, 0);
        return featureId != 0 && FeatureOpener.open(activity, featureId, "Shortcut");
    }
}
