package listeners;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.alsato.boost.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Buttons of the Wi-Fi security screen told apart by {@code which}: 0 changes to another network (the
 * system's Wi-Fi list), 1 turns Wi-Fi on (the system's Wi-Fi panel, where the app may not switch it itself).
 */
public class WifiSettingsClickListener implements View.OnClickListener {
    public final WifiSecurityMainActivity activity;
    public final int which;

    public WifiSettingsClickListener(WifiSecurityMainActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (which == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.startActivity(new Intent(Settings.Panel.ACTION_WIFI));
        } else {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
