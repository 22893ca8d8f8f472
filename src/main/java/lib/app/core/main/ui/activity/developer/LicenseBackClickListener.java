package lib.app.core.main.ui.activity.developer;

import android.view.View;

import com.alsato.boost.main.ui.activity.developer.LicenseDeveloperActivity;

public class LicenseBackClickListener implements View.OnClickListener {
    public final LicenseDeveloperActivity activity;

    public LicenseBackClickListener(LicenseDeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
