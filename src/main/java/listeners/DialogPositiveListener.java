package listeners;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog button handler told apart by {@code which}: 7 closes the dialog's screen (leaving the
 * speed test).
 */
public class DialogPositiveListener implements DialogInterface.OnClickListener {
    public final DialogFragment dialogFragment;
    public final int which;

    public DialogPositiveListener(DialogFragment dialogFragment, int which) {
        this.dialogFragment = dialogFragment;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        if (which == 7) {
            FragmentActivity activity = dialogFragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
