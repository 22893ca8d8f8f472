package core.app.main.antivirus.ui.activity;

import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusAppsActivity;

public final class AppsCloseClickListener implements View.OnClickListener {
    public final AntivirusAppsActivity activity;

    public AppsCloseClickListener(AntivirusAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
