package core.cleaner.main.emptyfolder.ui.listener;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import com.alsato.boost.emptyfolder.ui.activity.EmptyFolderMainActivity;

import app.file.util.CallbackRegistry;

/**
 * Hands the found empty folders to the cleaning screen.
 */
public class CleanButtonClickListener implements View.OnClickListener {
    public final EmptyFolderMainActivity activity;

    public CleanButtonClickListener(EmptyFolderMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CallbackRegistry.getInstance().entries.put("empty_folder://empty_folders", activity.folderAdapter.emptyFolders);
        activity.startActivity(new Intent(activity, CleanEmptyFolderActivity.class));
        activity.finish();
    }
}
