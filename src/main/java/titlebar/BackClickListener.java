package titlebar;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int source;

    public BackClickListener(Activity activity, int source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
