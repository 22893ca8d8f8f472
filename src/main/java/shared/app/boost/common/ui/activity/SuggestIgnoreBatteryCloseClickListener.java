package shared.app.boost.common.ui.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.common.ui.activity.SuggestIgnoreBatteryActivity;

/**
 * Closes the suggestion and its see-through screen.
 */
public class SuggestIgnoreBatteryCloseClickListener implements View.OnClickListener {
    public final SuggestIgnoreBatteryActivity.SuggestIgnoreBatteryDialogFragment dialog;

    public SuggestIgnoreBatteryCloseClickListener(SuggestIgnoreBatteryActivity.SuggestIgnoreBatteryDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = dialog.getActivity();
        dialog.dismissSafely(activity);
        if (activity != null) {
            activity.finish();
        }
    }
}
