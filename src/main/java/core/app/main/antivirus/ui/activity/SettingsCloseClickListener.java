package core.app.main.antivirus.ui.activity;

import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusSettingsActivity;

public final class SettingsCloseClickListener implements View.OnClickListener {
    public final AntivirusSettingsActivity activity;

    public SettingsCloseClickListener(AntivirusSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
