package lib.app.core.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.BreakInAlertListActivity;

/**
 * Leaves the edit mode of the break-in alert list.
 */
public class TurnOffEditListener implements View.OnClickListener {

    public final BreakInAlertListActivity activity;

    public TurnOffEditListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateEditMode(false);
    }
}
