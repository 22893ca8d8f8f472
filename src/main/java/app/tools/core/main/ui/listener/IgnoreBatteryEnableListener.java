package app.tools.core.main.ui.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.main.ui.activity.MainActivity;

public class IgnoreBatteryEnableListener implements View.OnClickListener {
    public final MainActivity.SuggestIgnoreBatteryOptimizationDialogFragment dialog;

    public IgnoreBatteryEnableListener(MainActivity.SuggestIgnoreBatteryOptimizationDialogFragment dialog) {
        this.dialog = dialog;
    }

    /**
     * Asks Android to let the app run in the background; MainActivity reads the answer (request 257).
     */
    @Override
    public void onClick(View view) {
        FragmentActivity activity = dialog.getActivity();
        dialog.dismissSafely(activity);
        if (activity != null) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.getPackageName()));
            try {
                activity.startActivityForResult(intent, 257);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            }
        }
    }
}
