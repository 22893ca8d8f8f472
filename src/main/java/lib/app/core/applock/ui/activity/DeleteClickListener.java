package lib.app.core.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.BreakInAlertListActivity;

/**
 * Delete in the edit mode of the break-in alert list: asks before deleting the selected reports.
 */
public class DeleteClickListener implements View.OnClickListener {

    public final BreakInAlertListActivity activity;

    public DeleteClickListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter.selectedKeys.isEmpty()) {
            return;
        }
        new BreakInAlertListActivity.ClearAlertsDialogFragment().showSafely(activity, "ClearAlertsDialogFragment");
    }
}
