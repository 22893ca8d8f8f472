/*
 * Event that FloatWindowLockingScreen posts on EventBus after an unlock, carrying the unlocked
 * package name.
 */
package app.lock.event;

public class PackageUnlockedEvent {
    public String packageName;

    public PackageUnlockedEvent(String packageName) {
        this.packageName = packageName;
    }
}
