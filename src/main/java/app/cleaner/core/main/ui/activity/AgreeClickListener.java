package app.cleaner.core.main.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.main.ui.activity.AgreementActivity;
import com.alsato.boost.main.ui.activity.EnableFeaturesActivity;
import com.alsato.boost.main.ui.activity.MainActivity;

import app.cleaner.core.common.AppPrefs;

/**
 * The user agreed to the privacy policy: the first open is recorded, the main screen opens with the
 * first-run feature suggestions over it.
 */
public class AgreeClickListener implements View.OnClickListener {
    private final AgreementActivity activity;

    public AgreeClickListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.setFirstOpenTime(activity, System.currentTimeMillis());
        activity.startActivities(new Intent[]{new Intent(activity, MainActivity.class),
                new Intent(activity, EnableFeaturesActivity.class)});
        activity.finish();
    }
}
