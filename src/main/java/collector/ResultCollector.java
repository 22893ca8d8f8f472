package collector;

import java.util.Map;
import java.util.Set;

/**
 * Collects what a background task reports for each item: {@code which} 2 adds it to a set, 3 puts
 * it into a map.
 */
public class ResultCollector {
    public final Object target;
    public final int which;

    public ResultCollector(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @SuppressWarnings("unchecked")
    public void onResult(Object item) {
        if (which == 2) {
            ((Set<Object>) target).add(item);
        } else {
            ((Map<Object, Object>) target).put(item, item);
        }
    }
}
