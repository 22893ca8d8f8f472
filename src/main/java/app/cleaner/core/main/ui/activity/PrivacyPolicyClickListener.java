package app.cleaner.core.main.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.main.ui.activity.AboutActivity;
import com.alsato.boost.main.ui.activity.PrivacyPolicyActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final AboutActivity activity;

    public PrivacyPolicyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }
}
