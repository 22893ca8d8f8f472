package app.suite.main.applock.component.api;

/**
 * What the app lock monitor asks of the locking screen.
 */
public interface LockComponent {

    void showLockingScreen(String packageName, boolean disguiseLockModeEnabled);

    void dismissLockingScreen();
}
