package app.cleaner.main.lock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.ConfirmLockPinActivity;

/**
 * Holding the backspace key of the PIN screen clears the PIN.
 */
public class RemoveLongClickListener implements View.OnLongClickListener {

    public final ConfirmLockPinActivity activity;

    public RemoveLongClickListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.pinEntry.setText("");
        return true;
    }
}
