package app.cleaner.main.lock.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.alsato.boost.applock.config.AppLockConfig;
import com.alsato.boost.applock.ui.activity.DisguiseLockActivity;
import com.welvelix.common.ui.torvetor.ThinkToggleButton;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Turns the disguise on or off and shows it on the page: the switch text, the list's mask and
 * the select buttons.
 */
public class DisguiseToggleListener implements ThinkToggleButton.ThinkToggleButtonListener {

    public final DisguiseLockActivity activity;
    public final TextView switchText;
    public final View mask;

    public DisguiseToggleListener(DisguiseLockActivity activity, TextView switchText, View mask) {
        this.activity = activity;
        this.switchText = switchText;
        this.mask = mask;
    }

    @Override
    public void onToggleStateChanged(ThinkToggleButton toggleButton, boolean isOn) {
        AppLockConfig.get(activity).setDisguiseLockEnabled(isOn);
        switchText.setText(isOn ? R.string.enabled : R.string.disabled);
        mask.setVisibility(isOn ? View.GONE : View.VISIBLE);
        activity.updateSelectButtons(isOn && activity.adapter.getItemCount() > 0);
    }
}
