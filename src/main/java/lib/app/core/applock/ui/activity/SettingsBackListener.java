package lib.app.core.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.AppLockSettingsActivity;

/**
 * The back button of the app lock settings.
 */
public class SettingsBackListener implements View.OnClickListener {

    public final AppLockSettingsActivity activity;

    public SettingsBackListener(AppLockSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
