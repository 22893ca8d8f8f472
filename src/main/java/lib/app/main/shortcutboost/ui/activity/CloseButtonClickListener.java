package lib.app.main.shortcutboost.ui.activity;

import android.view.View;

import com.alsato.boost.shortcutboost.ui.activity.ShortcutBoostActivity;

public class CloseButtonClickListener implements View.OnClickListener {
    public final ShortcutBoostActivity activity;

    public CloseButtonClickListener(ShortcutBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
