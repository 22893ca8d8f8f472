/*
 * Keeps one shared ProTaskMarker in a volatile static field, so a write is visible to other
 * threads.
 */
package billing.task;

public class TaskHolder {
    public volatile static ProTaskMarker instance;
}
