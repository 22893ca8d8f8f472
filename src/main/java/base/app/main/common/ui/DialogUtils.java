package base.app.main.common.ui;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Small dialog and date helpers of the app manager screens.
 */
public class DialogUtils {

    public static void dismissDialog(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    public static String formatDate(Context context, long time) {
        return DateFormat.getDateFormat(context).format(time) + " " + DateFormat.getTimeFormat(context).format(time);
    }
}
