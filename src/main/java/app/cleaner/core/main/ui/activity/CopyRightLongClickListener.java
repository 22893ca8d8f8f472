package app.cleaner.core.main.ui.activity;

import android.view.View;

import com.alsato.boost.main.ui.activity.AboutActivity;

/**
 * A long press on the copyright line asks for the developer door.
 */
public class CopyRightLongClickListener implements View.OnLongClickListener {
    public final AboutActivity activity;

    public CopyRightLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        new AboutActivity.DoorPromptDialogFragment().show(activity.getSupportFragmentManager(), "DoorPromptDialogFragment");
        return true;
    }
}
