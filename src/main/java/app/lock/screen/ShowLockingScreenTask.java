/*
 * Runs on the main handler to switch the visible lock screen to a given package. Any screen still
 * showing is dismissed and cleared first. Then one of the manager's two variants is chosen, given
 * the disguise flag before it is shown, and stored as the manager's current screen.
 */
package app.lock.screen;

import com.welvelix.common.Logger2;
import com.alsato.boost.common.CysaRelNavigator;

public class ShowLockingScreenTask implements Runnable {

    public final LockingScreenManager manager;

    public final String packageName;
    public final boolean disguiseLockModeEnabled;

    public ShowLockingScreenTask(LockingScreenManager manager, String packageName, boolean disguiseLockModeEnabled) {
        this.manager = manager;
        this.packageName = packageName;
        this.disguiseLockModeEnabled = disguiseLockModeEnabled;
    }

    @Override
    public void run() {
        Logger2 logger = LockingScreenManager.logger;
        logger.info("==> doShowLockingScreen, packageName: " + packageName + ", isDisguiseLockModeEnabled: " + disguiseLockModeEnabled);
        LockingScreen currentLockingScreen = manager.currentLockingScreen;
        if (currentLockingScreen != null && currentLockingScreen.isLockingScreenShowing()) {
            logger.info("dismiss in doShowLockingScreen");
            manager.currentLockingScreen.dismissLockingScreen();
            manager.currentLockingScreen = null;
        }

        LockingScreen lockingScreen;
        // The choice is made again on every run, so successive shows, even for different packages,
        // can use different variants.
        if (CysaRelNavigator.canShowActivityLockingScreen(manager.context)) {
            lockingScreen = manager.floatWindowLockingScreen;
        } else {
            lockingScreen = manager.activityLockingScreen;
        }

        lockingScreen.setDisguiseLockModeEnabled2(disguiseLockModeEnabled);
        lockingScreen.showLockingScreen(packageName);
        manager.currentLockingScreen = lockingScreen;
    }
}
