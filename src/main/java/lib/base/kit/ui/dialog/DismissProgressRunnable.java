package lib.base.kit.ui.dialog;

import android.view.View;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import lib.base.kit.ui.ResultStatus;

/**
 * Shows the result message in a progress dialog and closes it.
 */
public final class DismissProgressRunnable implements Runnable {
    public final ProgressDialogFragment dialog;
    public final String message;
    public final ResultStatus status;
    public final View.OnClickListener onDismiss;

    public DismissProgressRunnable(ProgressDialogFragment dialog, String message, ResultStatus status, View.OnClickListener onDismiss) {
        this.dialog = dialog;
        this.message = message;
        this.status = status;
        this.onDismiss = onDismiss;
    }

    @Override
    public void run() {
        if (dialog == null) {
            return;
        }
        if (dialog.messageView != null) {
            dialog.messageView.setText(message);
        }
        if (dialog.getActivity() != null) {
            dialog.dismissSafely(dialog.getActivity());
        }
        if (onDismiss != null) {
            onDismiss.onClick(null);
        }
    }
}
