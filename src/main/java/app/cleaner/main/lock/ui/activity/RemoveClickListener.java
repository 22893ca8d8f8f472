package app.cleaner.main.lock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.ConfirmLockPinActivity;

/**
 * The backspace key of the PIN screen: removes the last digit.
 */
public class RemoveClickListener implements View.OnClickListener {

    public final ConfirmLockPinActivity activity;

    public RemoveClickListener(ConfirmLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pin = activity.pinEntry.getText().toString();
        if (pin.length() > 0) {
            activity.pinEntry.setText(pin.substring(0, pin.length() - 1));
        }
    }
}
