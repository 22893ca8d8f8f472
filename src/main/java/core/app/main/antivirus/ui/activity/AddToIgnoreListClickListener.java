package core.app.main.antivirus.ui.activity;

import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusAppsActivity;

public final class AddToIgnoreListClickListener implements View.OnClickListener {
    public final AntivirusAppsActivity activity;

    public AddToIgnoreListClickListener(AntivirusAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AntivirusAppsActivity.AddToIgnoreListDialogFragment().showSafely(activity, "AddToIgnoreListDialogFragment");
    }
}
