package lib.boost.app.bigfiles.ui.activity;

import com.alsato.boost.bigfiles.ui.activity.ScanBigFilesActivity;

import app.ui.adapter.SelectableAdapter;

/**
 * Keeps the delete button in step with the selected files.
 */
public class FilesChangeListener implements SelectableAdapter.AppsChangeListener {
    public final ScanBigFilesActivity activity;

    public FilesChangeListener(ScanBigFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(SelectableAdapter adapter) {
        activity.updateDeleteButton();
    }
}
