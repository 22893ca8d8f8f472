/*
 * Wraps a MemoryInfo in a mutable field so its reference can be replaced.
 */
package app.boost.model;

public class MemoryInfoHolder {
    public MemoryInfoHolder(MemoryInfo info) {
        this.info = info;
    }

    public MemoryInfo info;
}
