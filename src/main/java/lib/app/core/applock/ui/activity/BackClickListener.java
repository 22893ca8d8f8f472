package lib.app.core.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.BreakInAlertListActivity;

/**
 * The back button of the break-in alert list.
 */
public class BackClickListener implements View.OnClickListener {

    public final BreakInAlertListActivity activity;

    public BackClickListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
