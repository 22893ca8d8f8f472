package app.tools.core.main.ui.listener;

import android.view.View;

import com.alsato.boost.main.ui.activity.AppLicenseUpgradeActivity;
import com.alsato.boost.main.ui.activity.MainActivity;
import com.welvelix.common.ui.view.TitleBar;

public class PremiumMenuClickListener implements TitleBar.OnButtonClickListener {
    public final MainActivity activity;

    public PremiumMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        AppLicenseUpgradeActivity.start(activity, "MainTitle");
    }
}
