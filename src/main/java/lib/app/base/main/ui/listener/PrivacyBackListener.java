package lib.app.base.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.ui.activity.PrivacyActivity;

public class PrivacyBackListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PrivacyBackListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
