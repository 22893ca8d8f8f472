package lib.app.main.emptyfolder.ui.activity.sd;

import android.app.Activity;
import android.content.DialogInterface;

import com.alsato.boost.emptyfolder.ui.activity.sd.RequireDocumentApiForSDCardActivity;

/**
 * The user declined: the screen closes without access.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final RequireDocumentApiForSDCardActivity.PermissionDialogFragment fragment;

    public CancelClickListener(RequireDocumentApiForSDCardActivity.PermissionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
