package f.clean.boost.gameboost.ui.activity;

import android.view.View;

import com.alsato.boost.gameboost.ui.activity.AddGameActivity;

public class AddGameBackClickListener implements View.OnClickListener {
    public final AddGameActivity activity;

    public AddGameBackClickListener(AddGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
