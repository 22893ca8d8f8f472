/*
 * Holds one AtomicInteger starting at zero, created when the holder class first loads.
 */
package app.push;

import java.util.concurrent.atomic.AtomicInteger;

public class SequenceCounter {
    public final AtomicInteger counter = new AtomicInteger(0);

    public static class InstanceHolder {
        public static final SequenceCounter INSTANCE = new SequenceCounter();
    }
}
