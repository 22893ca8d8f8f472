package app.tools.core.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.ui.activity.MainActivity;

public class IgnoreBatteryCloseListener implements View.OnClickListener {
    public final MainActivity.SuggestIgnoreBatteryOptimizationDialogFragment dialog;

    public IgnoreBatteryCloseListener(MainActivity.SuggestIgnoreBatteryOptimizationDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissSafely(dialog.getActivity());
    }
}
