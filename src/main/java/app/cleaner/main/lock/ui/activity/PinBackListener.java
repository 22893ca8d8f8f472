package app.cleaner.main.lock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.ConfirmLockPinActivity;

/**
 * The back button of the PIN screen.
 */
public class PinBackListener implements View.OnClickListener {

    public final ConfirmLockPinActivity activity;

    public PinBackListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
