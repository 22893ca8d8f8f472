package app.cleaner.core.notificationclean.model.event;

/**
 * Notification cleaning was turned on.
 */
public class JunkNotificationEnabledEvent {
}
