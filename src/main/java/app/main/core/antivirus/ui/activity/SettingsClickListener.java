package app.main.core.antivirus.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusMainActivity;
import com.alsato.boost.antivirus.ui.activity.AntivirusSettingsActivity;
import com.welvelix.common.ui.view.TitleBar;

public final class SettingsClickListener implements TitleBar.OnButtonClickListener {
    public final AntivirusMainActivity activity;

    public SettingsClickListener(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.startActivity(new Intent(activity, AntivirusSettingsActivity.class));
    }
}
