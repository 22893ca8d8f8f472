/*
 * Carries no data; the delete tasks post it on the event bus after rows are removed.
 */
package app.boost.feature.clipboard.event;

public class ClipContentDeletedEvent {
}
