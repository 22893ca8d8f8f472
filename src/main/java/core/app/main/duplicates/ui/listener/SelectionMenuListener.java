package core.app.main.duplicates.ui.listener;

import android.view.View;

import com.alsato.boost.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Offers the ways to choose the copies to delete.
 */
public class SelectionMenuListener implements TitleBar.OnButtonClickListener {
    public final DuplicateFilesMainActivity activity;

    public SelectionMenuListener(DuplicateFilesMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        new DuplicateFilesMainActivity.SelectionDialogFragment().showSafely(activity, "SelectionDialogFragment");
    }
}
