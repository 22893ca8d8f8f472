package lib.app.core.junkclean.ui.activity;

import android.view.View;

import com.alsato.boost.mireria.ui.activity.ScanJunkActivity;

public class GrantPermissionClickListener implements View.OnClickListener {
    public final ScanJunkActivity activity;

    public GrantPermissionClickListener(ScanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ScanJunkActivity.GrantPermissionDialogFragment().showSafely(activity, "GrantPermissionDialogFragment");
    }
}
