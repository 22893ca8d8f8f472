/*
 * Declares a type with no methods, which RecyclerScrollProgress implements.
 */
package app.geometry.scroll;

public interface ScrollProgressSource {
}
