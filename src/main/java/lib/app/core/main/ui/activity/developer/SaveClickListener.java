package lib.app.core.main.ui.activity.developer;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.alsato.boost.main.ui.activity.developer.DeveloperActivity;

import app.cleaner.core.common.AppPrefs;

/**
 * Stores the user random number picked in the dialog.
 */
public class SaveClickListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.UserRandomNumberDialogFragment fragment;
    public final NumberPicker numberPicker;

    public SaveClickListener(DeveloperActivity.UserRandomNumberDialogFragment fragment, NumberPicker numberPicker) {
        this.fragment = fragment;
        this.numberPicker = numberPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeveloperActivity activity = (DeveloperActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        AppPrefs.configProxy.setInt(activity, "user_random_number", numberPicker.getValue());
        activity.populateInfosList();
    }
}
