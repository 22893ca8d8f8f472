package f.clean.boost.gameboost.ui.activity;

import android.view.View;

import com.alsato.boost.gameboost.ui.activity.GameBoostAnimActivity;

public class CloseClickListener implements View.OnClickListener {
    public final GameBoostAnimActivity activity;

    public CloseClickListener(GameBoostAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stopAnimations();
        activity.finish();
    }
}
