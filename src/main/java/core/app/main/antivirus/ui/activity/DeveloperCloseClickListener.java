package core.app.main.antivirus.ui.activity;

import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusDeveloperActivity;

public final class DeveloperCloseClickListener implements View.OnClickListener {
    public final AntivirusDeveloperActivity activity;

    public DeveloperCloseClickListener(AntivirusDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
