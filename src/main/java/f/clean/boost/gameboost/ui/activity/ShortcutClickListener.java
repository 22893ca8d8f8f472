package f.clean.boost.gameboost.ui.activity;

import android.view.View;

import com.alsato.boost.gameboost.ui.activity.GameBoostMainActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * "Create shortcut" in the title bar menu.
 */
public class ShortcutClickListener implements TitleBar.OnButtonClickListener {
    public final GameBoostMainActivity activity;

    public ShortcutClickListener(GameBoostMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        new GameBoostMainActivity.SuggestCreateGameShortcutDialogFragment().showSafely(activity, "SuggestCreateGameShortcutDialogFragment");
    }
}
