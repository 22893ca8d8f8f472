package lib.cleaner.app.applock.model;

/**
 * Posted when an app was taken off the locked apps.
 */
public class RemoveAppLockEvent {
    public final String packageName;

    public RemoveAppLockEvent(String packageName) {
        this.packageName = packageName;
    }
}
