package app.cleaner.core.notificationclean.model.event;

/**
 * Notification cleaning was turned off.
 */
public class JunkNotificationDisabledEvent {
}
