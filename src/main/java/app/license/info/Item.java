/*
 * Empty marker interface; implementing it adds no methods or state.
 */
package app.license.info;

public interface Item {
}
