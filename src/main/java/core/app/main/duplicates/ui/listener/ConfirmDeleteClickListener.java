package core.app.main.duplicates.ui.listener;

import android.content.DialogInterface;

import com.alsato.boost.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

/**
 * Deletes the chosen copies once the user confirms.
 */
public class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    public final DuplicateFilesMainActivity.ConfirmDeleteDialogFragment fragment;

    public ConfirmDeleteClickListener(DuplicateFilesMainActivity.ConfirmDeleteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) fragment.getActivity();
        if (activity != null) {
            activity.getPresenter().deleteFiles(activity.mFileAdapter.getSelectedFiles());
        }
    }
}
