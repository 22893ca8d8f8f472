package app.toolkit.common.ui.activity;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

/**
 * A see-through screen that only shows the app's share dialog.
 */
public abstract class BaseShareActivity extends DialogFragmentActivity {

    public abstract void showShareDialog();

    @Override
    public void showDialogFragment() {
        showShareDialog();
    }
}
