package app.tools.core.main.ui.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.alsato.boost.main.ui.activity.MainActivity;

/**
 * Back on the exit reminder leaves the app, as its exit button does.
 */
public class ExitReminderKeyListener implements DialogInterface.OnKeyListener {
    public final MainActivity.ExitReminderDialogFragment fragment;
    public final View view;

    public ExitReminderKeyListener(MainActivity.ExitReminderDialogFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP && fragment.getActivity() != null) {
            fragment.dismissSafely(fragment.getActivity());
            fragment.getActivity().finish();
        }
        return true;
    }
}
