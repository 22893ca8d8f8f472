package app.cleaner.core.notificationclean.model.event;

/**
 * All kept junk notifications were cleaned.
 */
public class JunkNotificationCleanAllEvent {
}
