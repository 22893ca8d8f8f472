package f.clean.boost.gameboost.ui.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.gameboost.ui.activity.GameBoostMainActivity;

import f.clean.boost.gameboost.GameBoostController;

/**
 * Pins the game boost shortcut to the home screen; the screen closes if it was leaving.
 */
public class CreateShortcutListener implements View.OnClickListener {
    public final GameBoostMainActivity.SuggestCreateGameShortcutDialogFragment fragment;

    public CreateShortcutListener(GameBoostMainActivity.SuggestCreateGameShortcutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        fragment.dismissSafely(activity);
        if (activity == null) {
            return;
        }
        GameBoostController.createShortcut(activity);
        if (fragment.shouldCancelFinish) {
            activity.finish();
        }
    }
}
