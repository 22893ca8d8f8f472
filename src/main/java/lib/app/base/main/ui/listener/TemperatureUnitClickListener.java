package lib.app.base.main.ui.listener;

import android.content.DialogInterface;

import com.alsato.boost.main.ui.activity.SettingsActivity;

import app.cleaner.core.common.AppPrefs;

/**
 * Saves the temperature unit picked in the settings dialog (first item Celsius, second Fahrenheit).
 */
public class TemperatureUnitClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity.TemperatureUnitDialog dialog;

    public TemperatureUnitClickListener(SettingsActivity.TemperatureUnitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        SettingsActivity activity = (SettingsActivity) dialog.getActivity();
        if (activity == null) {
            return;
        }
        AppPrefs.setTemperatureUnit(activity, which == 0 ? 1 : 2);
        activity.populateGeneralList();
    }
}
