package f.clean.boost.gameboost.ui.activity;

import android.widget.Button;

import com.alsato.boost.gameboost.model.GameApp;
import com.alsato.boost.gameboost.ui.activity.RemoveGameActivity;

import java.util.Set;

import f.clean.boost.gameboost.ui.adapter.RemoveGameAdapter;

/**
 * The remove button works once a game is selected.
 */
public class RemoveSelectionListener implements RemoveGameAdapter.SelectionListener {
    public final RemoveGameActivity activity;
    public final Button removeButton;

    public RemoveSelectionListener(RemoveGameActivity activity, Button removeButton) {
        this.activity = activity;
        this.removeButton = removeButton;
    }

    @Override
    public void onSelectionChanged(Set<GameApp> selectedGames) {
        removeButton.setEnabled(!selectedGames.isEmpty());
    }
}
