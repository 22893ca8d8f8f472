package actions;

import android.view.View;

import com.alsato.boost.wifisecurity.ui.activity.WifiSecurityMainActivity;
import com.alsato.boost.wifisecurity.ui.dialog.WifiWhiteListDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Title bar buttons told apart by {@code which}: 5 shows the trusted Wi-Fi networks.
 */
public class TitleButtonClickListener implements TitleBar.OnButtonClickListener {
    public final WifiSecurityMainActivity activity;
    public final int which;

    public TitleButtonClickListener(WifiSecurityMainActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        if (which == 5) {
            new WifiWhiteListDialogFragment().showSafely(activity, "WifiWhiteListDialogFragment");
        }
    }
}
