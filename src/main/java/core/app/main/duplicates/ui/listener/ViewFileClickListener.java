package core.app.main.duplicates.ui.listener;

import android.app.Activity;
import android.content.DialogInterface;

import com.alsato.boost.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

/**
 * Opens the file in an app that can show it.
 */
public class ViewFileClickListener implements DialogInterface.OnClickListener {
    public final DuplicateFilesMainActivity.FileInfoDialogFragment fragment;

    public ViewFileClickListener(DuplicateFilesMainActivity.FileInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            lib.boost.app.bigfiles.ui.activity.ViewFileClickListener.viewFile(activity, fragment.mFileInfo);
        }
    }
}
