package lib.boost.app.bigfiles.ui.activity;

import android.view.View;

import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;

/**
 * Asks to confirm deleting the selected files.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final ScanBigFilesActivity activity;

    public DeleteClickListener(ScanBigFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new ScanBigFilesActivity.ConfirmDeleteDialogFragment().showSafely(activity, "ConfirmDeleteDialogFragment");
    }
}
