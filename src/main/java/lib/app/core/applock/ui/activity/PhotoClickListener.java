package lib.app.core.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.BreakInAlertDetailActivity;

/**
 * Tapping the intruder's photo hides or shows the title bar and the report's details.
 */
public class PhotoClickListener implements View.OnClickListener {

    public final BreakInAlertDetailActivity activity;

    public PhotoClickListener(BreakInAlertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.controlsVisible = !activity.controlsVisible;
        int visibility = activity.controlsVisible ? View.VISIBLE : View.GONE;
        activity.titleBar.setVisibility(visibility);
        activity.intruderInfoLayout.setVisibility(visibility);
    }
}
