package lib.app.core.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.BreakInAlertPermissionGuideActivity;

/**
 * The back button of the break-in alert guide.
 */
public class PermissionBackListener implements View.OnClickListener {

    public final BreakInAlertPermissionGuideActivity activity;

    public PermissionBackListener(BreakInAlertPermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
