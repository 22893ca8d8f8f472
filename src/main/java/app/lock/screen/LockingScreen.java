/*
 * Common contract for the two lock screen variants, so ShowLockingScreenTask can pick either one
 * and drive it the same way.
 */
package app.lock.screen;

public interface LockingScreen {

    void showLockingScreen(String packageName);

    void dismissLockingScreen();

    void setDisguiseLockModeEnabled2(boolean disguiseLockModeEnabled);

    void showFingerprintUnlock();

    boolean isLockingScreenShowing();
}
