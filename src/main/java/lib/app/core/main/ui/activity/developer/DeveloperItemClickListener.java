package lib.app.core.main.ui.activity.developer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.alsato.boost.batterysaver.ui.activity.HibernateDeveloperActivity;
import com.alsato.boost.cysarel.ui.activity.CysaRelDeveloperActivity;
import com.bumptech.glide.Glide;

import com.alsato.boost.antivirus.ui.activity.AntivirusDeveloperActivity;
import com.alsato.boost.applock.ui.activity.AppLockDeveloperActivity;
import com.alsato.boost.main.ui.activity.developer.DeveloperActivity;
import com.alsato.boost.main.ui.activity.developer.LicenseDeveloperActivity;
import com.alsato.boost.main.ui.activity.developer.MiscInfoDebugActivity;
import com.alsato.boost.main.ui.activity.developer.NotificationReminderDeveloperActivity;
import com.alsato.boost.main.ui.activity.developer.PermissionsDeveloperActivity;
import com.alsato.boost.mireria.ui.activity.MireRiaDeveloperActivity;
import com.welvelix.common.ad.debug.AdsDebugActivity;

import app.antivirus.AntivirusPrefs;
import app.cleaner.core.common.AppPrefs;
import app.torvetor.IconListItemView;
import lib.cleaner.app.booster.BoostManager;
import shared.boost.app.junk.LastCheckTimeStore;

/**
 * The developer screen's rows, told by item id: dialogs that change the app's records, debug actions, and the
 * developer pages of the features. Similar Photos (303) has no page in this app.
 */
public class DeveloperItemClickListener implements IconListItemView.ItemClickListener {
    public final DeveloperActivity activity;

    public DeveloperItemClickListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, int id) {
        switch (id) {
            case 1:
                new DeveloperActivity.ChangeInstallTimeDialogFragment().showSafely(activity, "ChangeInstallTimeDialogFragment");
                break;
            case 2: {
                DeveloperActivity.UserRandomNumberDialogFragment dialogFragment = new DeveloperActivity.UserRandomNumberDialogFragment();
                Bundle args = new Bundle();
                args.putInt("currentNumber", AppPrefs.getUserRandomNumber(activity));
                dialogFragment.setArguments(args);
                dialogFragment.showSafely(activity, "UserRandomNumberDialogFragment");
                break;
            }
            case 6:
                open(MiscInfoDebugActivity.class);
                break;
            case 103: {
                final Context appContext = activity.getApplicationContext();
                Glide.get(appContext).clearMemory();
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(appContext).clearDiskCache();
                    }
                });
                Toast.makeText(activity, "Glide cache cleared", Toast.LENGTH_SHORT).show();
                break;
            }
            case 105:
                throw new RuntimeException("Crash made from the developer screen");
            case 106:
                open(PermissionsDeveloperActivity.class);
                break;
            case 201:
                BoostManager.store.setLong(activity, "last_boost_time", 0);
                LastCheckTimeStore.configProxy.setLong(activity, "last_clean_junk_time", 0);
                AntivirusPrefs.setLastCleanThreatsTime(activity, 0);
                Toast.makeText(activity, "Optimize record reset", Toast.LENGTH_SHORT).show();
                break;
            case 207: {
                SharedPreferences preferences = activity.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
                preferences.edit().putBoolean("nc_debug_enabled", !preferences.getBoolean("nc_debug_enabled", false)).apply();
                activity.populateOptimizeList();
                break;
            }
            case 301:
                open(AppLockDeveloperActivity.class);
                break;
            case 305:
                open(HibernateDeveloperActivity.class);
                break;
            case 306:
                open(MireRiaDeveloperActivity.class);
                break;
            case 308:
                open(CysaRelDeveloperActivity.class);
                break;
            case 309:
                open(AdsDebugActivity.class);
                break;
            case 310:
                open(LicenseDeveloperActivity.class);
                break;
            case 311:
                open(AntivirusDeveloperActivity.class);
                break;
            case 313:
                open(NotificationReminderDeveloperActivity.class);
                break;
            default:
                break;
        }
    }

    public final void open(Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
