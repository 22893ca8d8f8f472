package f.clean.boost.gameboost.ui.activity;

import android.view.View;

import com.alsato.boost.gameboost.ui.activity.RemoveGameActivity;

public class RemoveLeftButtonListener implements View.OnClickListener {
    public final RemoveGameActivity activity;

    public RemoveLeftButtonListener(RemoveGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
