package push;

/**
 * Handles what happens to the app's push notifications.
 */
public interface PushHandler {
}
