package lib.boost.app.bigfiles.ui.activity;

import android.content.DialogInterface;

import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;

/**
 * Selects the file the user confirmed for deletion.
 */
public class ToggleSelectClickListener implements DialogInterface.OnClickListener {
    public final ScanBigFilesActivity.ToggleSelectDialogFragment fragment;

    public ToggleSelectClickListener(ScanBigFilesActivity.ToggleSelectDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScanBigFilesActivity activity = (ScanBigFilesActivity) fragment.getActivity();
        if (activity != null) {
            activity.adapter.selectedFiles.add(fragment.fileInfo);
            activity.adapter.refreshItem(fragment.adapterPosition);
        }
    }
}
