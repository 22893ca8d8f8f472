package lib.app.base.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.ui.activity.SettingsActivity;

public class SettingsBackListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsBackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
