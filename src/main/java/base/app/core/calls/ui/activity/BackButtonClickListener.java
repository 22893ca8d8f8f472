package base.app.core.calls.ui.activity;

import android.app.Activity;
import android.view.View;

/**
 * Title bar back button: closes the screen.
 */
public class BackButtonClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackButtonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
