package app.tools.core.main.ui.listener;

import android.app.Activity;
import android.view.View;

import com.alsato.boost.main.business.FeatureOpener;
import com.alsato.boost.main.ui.activity.MainActivity;
import com.alsato.boost.main.ui.view.MainFeatures;

/**
 * Opens the feature the exit reminder suggests: 1 battery saver, 3 junk clean, 4 antivirus.
 */
public class ExitReminderTryNowListener implements View.OnClickListener {
    public final MainActivity.ExitReminderDialogFragment fragment;
    public final int exitReminderType;

    public ExitReminderTryNowListener(MainActivity.ExitReminderDialogFragment fragment, int exitReminderType) {
        this.fragment = fragment;
        this.exitReminderType = exitReminderType;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        fragment.dismissSafely(fragment.getActivity());
        if (activity == null) {
            return;
        }
        int featureId = exitReminderType == 1 ? MainFeatures.BATTERY_SAVER
                : exitReminderType == 4 ? MainFeatures.ANTIVIRUS : MainFeatures.JUNK_CLEAN;
        FeatureOpener.open(activity, featureId, "ExitReminder");
    }
}
