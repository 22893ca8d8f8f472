package shared.app.boost.common.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.common.ui.activity.SuggestIgnoreBatteryActivity;

/**
 * Asks Android to let the app run in the background; the screen reads the answer (request 257).
 */
public class SuggestIgnoreBatteryEnableClickListener implements View.OnClickListener {
    public final SuggestIgnoreBatteryActivity.SuggestIgnoreBatteryDialogFragment dialog;

    public SuggestIgnoreBatteryEnableClickListener(SuggestIgnoreBatteryActivity.SuggestIgnoreBatteryDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = dialog.getActivity();
        dialog.dismissSafely(activity);
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, 257);
        } catch (ActivityNotFoundException e) {
            activity.finish();
        }
    }
}
