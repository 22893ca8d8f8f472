package lib.app.core.junkclean.ui.activity;

import android.view.View;

import com.alsato.boost.mireria.ui.activity.ScanJunkActivity;

public class PermissionDialogCancelListener implements View.OnClickListener {
    public final ScanJunkActivity.GrantPermissionDialogFragment fragment;

    public PermissionDialogCancelListener(ScanJunkActivity.GrantPermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissSafely(fragment.getActivity());
    }
}
