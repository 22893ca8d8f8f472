package app.main.core.antivirus.ui.activity;

import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusMainActivity;

public final class SettingsItemListener implements View.OnClickListener {
    public final AntivirusMainActivity activity;

    public SettingsItemListener(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
