package app.cleaner.core.main.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.main.ui.activity.AgreementActivity;
import com.alsato.boost.main.ui.activity.PrivacyPolicyActivity;

/**
 * Opens the privacy policy from the agreement screen's link.
 */
public class PrivacyLinkListener implements View.OnClickListener {
    private final AgreementActivity activity;

    public PrivacyLinkListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }
}
