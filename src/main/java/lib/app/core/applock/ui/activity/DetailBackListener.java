package lib.app.core.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.BreakInAlertDetailActivity;

/**
 * The back button of a break-in report.
 */
public class DetailBackListener implements View.OnClickListener {

    public final BreakInAlertDetailActivity activity;

    public DetailBackListener(BreakInAlertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
