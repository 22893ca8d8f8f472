package f.clean.boost.gameboost.ui.activity;

import android.view.View;

import com.alsato.boost.gameboost.ui.activity.RemoveGameActivity;

/**
 * Removes the selected games from the game boost.
 */
public class RemoveClickListener implements View.OnClickListener {
    public final RemoveGameActivity activity;

    public RemoveClickListener(RemoveGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getPresenter().removeGames(activity.adapter.selectedGames);
    }
}
