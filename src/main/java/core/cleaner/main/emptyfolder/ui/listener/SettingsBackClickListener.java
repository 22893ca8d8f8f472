package core.cleaner.main.emptyfolder.ui.listener;

import android.app.Activity;
import android.view.View;

public class SettingsBackClickListener implements View.OnClickListener {
    public final Activity activity;

    public SettingsBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
