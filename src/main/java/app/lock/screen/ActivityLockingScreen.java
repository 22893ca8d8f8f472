/*
 * Implements LockingScreen by launching AppLockingActivity as a separate activity instead of
 * drawing a window itself. Showing passes the package name and the disguise flag as intent extras,
 * so setDisguiseLockModeEnabled2 has to be called before showLockingScreen for the flag to reach
 * the activity. Dismissal and fingerprint requests are not handled here. They are posted on the
 * default EventBus as the two nested marker events, and visibility is read from a static flag on
 * AppLockingActivity.
 */
package app.lock.screen;

import android.content.Context;
import android.content.Intent;

import com.alsato.boost.applock.business.lockingscreen.AppLockingActivity;

import com.welvelix.common.Logger2;

import org.greenrobot.eventbus.EventBus;

public class ActivityLockingScreen implements LockingScreen {

    public static final Logger2 logger = Logger2.create(ActivityLockingScreen.class);

    public boolean disguiseLockModeEnabled = false;

    public Context context;

    public ActivityLockingScreen(Context context) {
        context = context.getApplicationContext();
        this.context = context;
    }

    @Override
    public void showLockingScreen(String packageName) {
        logger.info("==> showLockingScreen, packageName: " + packageName);

        Intent lockingIntent = new Intent(context, AppLockingActivity.class);
        // Needed because the stored context is the application context, not an activity, so the
        // started activity must get its own task.
        lockingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        lockingIntent.putExtra("package_name", packageName);
        lockingIntent.putExtra("disguise_lock_mode_enabled", disguiseLockModeEnabled);
        context.startActivity(lockingIntent);
    }

    @Override
    public void dismissLockingScreen() {
        logger.info("==> dismissLockingScreen");

        EventBus.getDefault().post(new DismissLockingScreenEvent());
    }

    @Override
    public void setDisguiseLockModeEnabled2(boolean disguiseLockModeEnabled) {
        this.disguiseLockModeEnabled = disguiseLockModeEnabled;
    }

    @Override
    public void showFingerprintUnlock() {
        EventBus.getDefault().post(new ShowLockingScreenEvent());
    }

    @Override
    public boolean isLockingScreenShowing() {
        return AppLockingActivity.isLockingScreenVisible;
    }

    public static class ShowLockingScreenEvent {
    }

    public static class DismissLockingScreenEvent {
    }
}
