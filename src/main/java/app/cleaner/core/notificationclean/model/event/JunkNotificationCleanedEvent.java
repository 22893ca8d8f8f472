package app.cleaner.core.notificationclean.model.event;

/**
 * A junk notification was taken off the status bar and kept.
 */
public class JunkNotificationCleanedEvent {
}
