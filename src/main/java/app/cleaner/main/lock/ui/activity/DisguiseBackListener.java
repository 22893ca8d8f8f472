package app.cleaner.main.lock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.DisguiseLockActivity;

/**
 * The back button of the disguise page.
 */
public class DisguiseBackListener implements View.OnClickListener {

    public final DisguiseLockActivity activity;

    public DisguiseBackListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
