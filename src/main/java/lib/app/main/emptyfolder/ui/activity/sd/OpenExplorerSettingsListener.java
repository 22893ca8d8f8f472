package lib.app.main.emptyfolder.ui.activity.sd;

import android.app.Activity;
import android.content.DialogInterface;

import com.alsato.boost.emptyfolder.ui.activity.sd.HowToEnableDocumentUIActivity;

/**
 * The user agreed to enable the system file explorer: the caller opens its settings.
 */
public class OpenExplorerSettingsListener implements DialogInterface.OnClickListener {
    public final HowToEnableDocumentUIActivity.EnableExplorerForMiuiDialogFragment fragment;

    public OpenExplorerSettingsListener(HowToEnableDocumentUIActivity.EnableExplorerForMiuiDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
