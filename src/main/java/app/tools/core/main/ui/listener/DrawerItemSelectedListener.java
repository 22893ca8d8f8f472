package app.tools.core.main.ui.listener;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.alsato.boost.common.ui.activity.RateStartsActivity;
import com.alsato.boost.main.ui.activity.AboutActivity;
import com.alsato.boost.main.ui.activity.AppLicenseUpgradeActivity;
import com.alsato.boost.main.ui.activity.AppShareActivity;
import com.alsato.boost.main.ui.activity.MainActivity;
import com.alsato.boost.main.ui.activity.PrivacyActivity;
import com.alsato.boost.main.ui.activity.SettingsActivity;
import com.google.android.material.navigation.NavigationView;

import app.cleaner.core.common.AppPrefs;
import app.util.RegionHelper;
import app.file.util.FormatUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Opens what the main screen's drawer items stand for; items that carry their own intent (the
 * developer item) are left to it.
 */
public class DrawerItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public DrawerItemSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        } else if (id == R.id.item_remove_ads) {
            AppLicenseUpgradeActivity.start(activity, "MainDrawer");
        } else if (id == R.id.item_like) {
            activity.startActivity(new Intent(activity, RateStartsActivity.class));
        } else if (id == R.id.item_share) {
            // the share text names how much junk the app has cleaned
            activity.startActivity(new Intent(activity, AppShareActivity.class).putExtra("clean_junk_size",
                    FormatUtils.formatSize(AppPrefs.getCleanedJunkSizeSum(activity))));
        } else if (id == R.id.item_feedback) {
            RegionHelper.sendFeedbackEmail(activity);
        } else if (id == R.id.item_privacy) {
            activity.startActivity(new Intent(activity, PrivacyActivity.class));
        } else if (id == R.id.item_about) {
            activity.startActivity(new Intent(activity, AboutActivity.class));
        } else {
            return false;
        }
        activity.mDrawerLayout.closeDrawer(activity.mNavigationView);
        return true;
    }
}
