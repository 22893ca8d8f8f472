package lib.app.base.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.ui.activity.PrivacyPolicyActivity;

public class BackClickListener implements View.OnClickListener {
    public final PrivacyPolicyActivity activity;

    public BackClickListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
