/*
 * Empty interface; PushManager only checks whether a listener is set.
 */
package app.push;

public interface PushListener {
}
