package app.cleaner.main.lock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.DisguiseLockActivity;

/**
 * Tapping the disguise switch flips it.
 */
public class DisguiseSwitchClickListener implements View.OnClickListener {

    public final DisguiseLockActivity activity;

    public DisguiseSwitchClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.toggleButton.isToggleOn) {
            activity.toggleButton.turnOff(true);
        } else {
            activity.toggleButton.turnOn(true);
        }
    }
}
