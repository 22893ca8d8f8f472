package lib.boost.app.bigfiles.ui.activity;

import android.content.DialogInterface;

import com.alsato.boost.bigfiles.model.FileInfo;
import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;

import java.util.HashSet;

/**
 * Deletes the selected files once the user confirms.
 */
public class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    public final ScanBigFilesActivity.ConfirmDeleteDialogFragment fragment;

    public ConfirmDeleteClickListener(ScanBigFilesActivity.ConfirmDeleteDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScanBigFilesActivity activity = (ScanBigFilesActivity) fragment.getActivity();
        if (activity != null) {
            activity.getPresenter().startDeleteFiles(new HashSet<FileInfo>(activity.adapter.selectedFiles));
        }
    }
}
