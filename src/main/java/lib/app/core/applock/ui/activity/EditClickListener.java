package lib.app.core.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.BreakInAlertListActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Edit in the title bar of the break-in alert list: starts selecting reports.
 */
public class EditClickListener implements TitleBar.OnButtonClickListener {

    public final BreakInAlertListActivity activity;

    public EditClickListener(BreakInAlertListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.updateEditMode(true);
    }
}
