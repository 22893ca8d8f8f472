package f.clean.boost.gameboost.ui.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.gameboost.ui.activity.GameBoostMainActivity;

import f.clean.boost.gameboost.config.GameBoostPrefs;

/**
 * Declines the shortcut: it is not suggested again, and the screen closes if it was leaving.
 */
public class CancelClickListener implements View.OnClickListener {
    public final GameBoostMainActivity.SuggestCreateGameShortcutDialogFragment fragment;

    public CancelClickListener(GameBoostMainActivity.SuggestCreateGameShortcutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        fragment.dismissSafely(activity);
        if (activity == null) {
            return;
        }
        GameBoostPrefs.getEditor(activity).putBoolean("should_create_game_shortcut", false).apply();
        if (fragment.shouldCancelFinish) {
            activity.finish();
        }
    }
}
