package navigation;

import android.app.Activity;
import android.view.View;

/**
 * Title bar back button: closes the screen.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int which;

    public NavigationClickListener(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
