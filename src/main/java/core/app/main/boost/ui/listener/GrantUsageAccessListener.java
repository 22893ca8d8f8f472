package core.app.main.boost.ui.listener;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;

/**
 * Opens the usage access page; the scan runs again when the user comes back.
 */
public class GrantUsageAccessListener implements View.OnClickListener {
    private static final int REQUEST_CODE_USAGE_ACCESS = 110;

    public final ScanMemoryActivity.UsageAccessDialog dialog;

    public GrantUsageAccessListener(ScanMemoryActivity.UsageAccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = dialog.getActivity();
        dialog.dismissSafely(activity);
        if (activity != null) {
            activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), REQUEST_CODE_USAGE_ACCESS);
        }
    }
}
