package core.cleaner.main.emptyfolder.ui.listener;

import android.view.View;

import com.alsato.boost.emptyfolder.ui.activity.EmptyFolderMainActivity;

/**
 * Shows the paths of the found empty folders.
 */
public class CheckPathsClickListener implements View.OnClickListener {
    public final EmptyFolderMainActivity activity;

    public CheckPathsClickListener(EmptyFolderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pathsView.setVisibility(View.VISIBLE);
        activity.folderAdapter.notifyDataSetChanged();
    }
}
