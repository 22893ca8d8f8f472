package app.push;

/**
 * Marker interface for push action handlers.
 */
public interface ActionHandler {
}
