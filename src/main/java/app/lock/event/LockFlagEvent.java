/*
 * Carries a single boolean flag in a mutable public field, set when the event is built.
 */
package app.lock.event;

public class LockFlagEvent {
    public boolean enabled;

    public LockFlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
