package shared;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Shows the app diary's help.
 */
public class ActivityUtils {

    public static void showHelp(FragmentActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_app_diary)
                .setMessage(R.string.text_app_diary_help)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
