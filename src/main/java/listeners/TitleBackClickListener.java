package listeners;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back button: closes the page. {@code which} tells the caller apart, as the
 * decompiled lambda did; every caller closes its page.
 */
public class TitleBackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int which;

    public TitleBackClickListener(Activity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
