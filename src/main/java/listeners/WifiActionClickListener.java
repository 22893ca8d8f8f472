package listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.alsato.boost.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Buttons of the Wi-Fi security screen told apart by {@code which}: 0 keeps using the risky network
 * (it becomes trusted), 1 opens the system's Wi-Fi list to choose a network.
 */
public class WifiActionClickListener implements View.OnClickListener {
    public final WifiSecurityMainActivity activity;
    public final int which;

    public WifiActionClickListener(WifiSecurityMainActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        if (which == 0) {
            activity.getPresenter().trustCurrentWifi();
        } else if (which == 1) {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
