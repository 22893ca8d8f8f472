package f.clean.boost.gameboost.ui.activity;

import android.view.View;

import com.alsato.boost.gameboost.ui.activity.GameBoostMainActivity;

/**
 * Leaves the game boost, unless it first suggests its home screen shortcut.
 */
public class MainLeftButtonListener implements View.OnClickListener {
    public final GameBoostMainActivity activity;

    public MainLeftButtonListener(GameBoostMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.showCreateShortcutDialogIfNeeded()) {
            activity.finish();
        }
    }
}
