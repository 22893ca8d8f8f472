package lib.app.core.applock.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.applock.ui.activity.AppLockSettingsActivity;
import com.alsato.boost.applock.ui.activity.BreakInAlertListActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Settings in the title bar of the break-in alert list.
 */
public class SettingsClickListener implements TitleBar.OnButtonClickListener {

    public final BreakInAlertListActivity activity;

    public SettingsClickListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.startActivity(new Intent(activity, AppLockSettingsActivity.class));
    }
}
