package core.app.main.antivirus.ui.activity;

import android.view.View;

import com.alsato.boost.antivirus.ui.activity.AntivirusIgnoreListMainActivity;

public final class IgnoreListCloseClickListener implements View.OnClickListener {
    public final AntivirusIgnoreListMainActivity activity;

    public IgnoreListCloseClickListener(AntivirusIgnoreListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
