package core.app.main.duplicates.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alsato.boost.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

/**
 * Applies the chosen selection option (keep newest, keep oldest, select all, deselect all).
 */
public class FileTypeItemListener implements AdapterView.OnItemClickListener {
    public final DuplicateFilesMainActivity.SelectionDialogFragment fragment;
    public final Integer[] toastResIds;

    public FileTypeItemListener(DuplicateFilesMainActivity.SelectionDialogFragment fragment, Integer[] toastResIds) {
        this.fragment = fragment;
        this.toastResIds = toastResIds;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) fragment.getActivity();
        fragment.dismissSafely(activity);
        if (activity == null) {
            return;
        }
        activity.mFileAdapter.selectionMode = position;
        activity.mFileAdapter.refreshSelection();
        activity.mFileAdapter.notifyDataSetChanged();
        Toast.makeText(activity, toastResIds[position], Toast.LENGTH_SHORT).show();
    }
}
