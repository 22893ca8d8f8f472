package app.cleaner.core.notificationclean.model.event;

/**
 * Some kept junk notifications were cleaned.
 */
public class JunkNotificationCleanEvent {
}
