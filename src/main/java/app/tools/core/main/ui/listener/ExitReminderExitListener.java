package app.tools.core.main.ui.listener;

import android.app.Activity;
import android.view.View;

import com.alsato.boost.main.ui.activity.MainActivity;

public class ExitReminderExitListener implements View.OnClickListener {
    public final MainActivity.ExitReminderDialogFragment fragment;
    public final int exitReminderType;

    public ExitReminderExitListener(MainActivity.ExitReminderDialogFragment fragment, int exitReminderType) {
        this.fragment = fragment;
        this.exitReminderType = exitReminderType;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        fragment.dismissSafely(fragment.getActivity());
        if (activity != null) {
            activity.finish();
        }
    }
}
