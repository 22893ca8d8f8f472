package core.app.main.duplicates.ui.listener;

import android.view.View;

import com.alsato.boost.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

/**
 * Asks to confirm deleting the chosen copies.
 */
public class DeleteButtonListener implements View.OnClickListener {
    public final DuplicateFilesMainActivity activity;

    public DeleteButtonListener(DuplicateFilesMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new DuplicateFilesMainActivity.ConfirmDeleteDialogFragment().showSafely(activity, "ConfirmDeleteDialogFragment");
    }
}
