package lib.app.base.main.ui.listener;

import android.app.Activity;
import android.view.View;

/**
 * Title bar back button of the notification settings: closes the screen.
 */
public class NotificationBackListener implements View.OnClickListener {
    public final Activity activity;

    public NotificationBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
