/*
 * Lets callers ask a task whether its work is running now.
 */
package app.task;

public interface TaskState {
    boolean isRunning();
}
