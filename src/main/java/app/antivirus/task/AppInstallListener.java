/*
 * Reacts to package changes while realtime monitoring is enabled. A new install produces a
 * notification that names the app and offers a scan. Each upgrade increments a persisted counter
 * and, from the fifth upgrade on, posts an AntivirusReminderTask to the main thread. Removals are
 * ignored. Of the three callbacks, only onAppInstalled can return true, and only when its
 * notification was shown.
 */
package app.antivirus.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import app.antivirus.AntivirusPrefs;
import app.common.av.engine.scan.AppHolder;
import app.common.monitor.AppChangeCallback;
import app.notification.manager.ShortcutIntentChecker;
import app.cleaner.core.main.reminder.UsageTracker;
import app.notification.model.AppNotification;
import com.welvelix.common.Logger2;
import app.file.util.AppUtils;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Objects;

public class AppInstallListener implements AppChangeCallback.Listener {

    public static final Logger2 log  = Logger2.create(AppInstallListener.class);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean onAppInstalled(Context context, String pkgName, boolean isSys) {
        log.info("==> onAppInstalled, packageName: " + pkgName);
        boolean shown = false;
        if (AntivirusPrefs.isRealtimeMonitorEnabled(context)) {
            UsageTracker usageTracker = UsageTracker.getInstance(context);
            Objects.requireNonNull(usageTracker);
            // An empty package name cannot be resolved to an app name or icon, so nothing is shown
            // and false is returned.
            if (TextUtils.isEmpty(pkgName)) {
                UsageTracker.logger.info("new package name is empty");
            } else {
                String title = usageTracker.context.getResources().getString(R.string.notification_title_app_installed, AppUtils.getAppName(usageTracker.context, pkgName));
                AppNotification notification = new AppNotification(Html.fromHtml(title), usageTracker.context.getString(R.string.notification_desc_antivirus_app));
                notification.actionText = usageTracker.context.getString(R.string.scan);
                Drawable appIcon = AppUtils.getAppIcon(usageTracker.context, pkgName);
                Bitmap bitmap = AppUtils.toBitmap(appIcon);
                // The antivirus drawable goes in largeIcon, while the installed app's own icon,
                // converted to a bitmap, goes in icon.
                notification.largeIcon = BitmapFactory.decodeResource(usageTracker.context.getResources(), R.drawable.ic_notification_antivirus);
                notification.icon = bitmap;
                notification.smallIconRes = R.drawable.ic_notification_antivirus_small;
                notification.type = ShortcutIntentChecker.DEFAULT_TYPE;
                notification.extras = new Bundle();
                // Attaches the installed package's name to the notification extras under this key.
                notification.extras.putString("avsa://package_name", pkgName);
                // Event 13 is reported only when showNotification returns true.
                shown = AppHolder.showNotification(usageTracker.context, notification, 191204);
                if (shown) {
                    usageTracker.reportEvent(13);
                }
            }
        }

        return shown;
    }

    @Override
    public boolean onAppRemoved(Context context, String pkgName, boolean isSys) {
        return false;
    }

    @Override
    public boolean onAppUpgraded(Context context, String pkgName, boolean isSys) {
        if (AntivirusPrefs.isRealtimeMonitorEnabled(context)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("antivirus", Context.MODE_PRIVATE);
            // Reads the stored counter directly and uses 0 when it is unset. For example, a stored
            // 4 becomes 5 here; 5 is saved and triggers the reminder.
            int upgradedAppCount = sharedPreferences == null ? 0 : sharedPreferences.getInt("upgraded_non_scanned_apps_count", 0);
            ++upgradedAppCount;
            AntivirusPrefs.setUpgradedNonScannedAppsCount(context, upgradedAppCount);
            // This method does not reset the counter, so each upgrade from the fifth on posts a
            // reminder with the current count: 5, then 6, and so on.
            if (upgradedAppCount >= 5) {
                // Posting to the main-looper handler makes the notification be built on the main
                // thread, not on the calling thread.
                this.mainHandler.post(new AntivirusReminderTask(context, upgradedAppCount));
            }
        }

        return false;
    }
}
