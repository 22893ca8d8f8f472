package app.cleaner.main.lock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.InitAppLockActivity;

/**
 * The back button of the first app lock page.
 */
public class InitBackListener implements View.OnClickListener {

    public final InitAppLockActivity activity;

    public InitBackListener(InitAppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
