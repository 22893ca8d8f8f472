/*
 * Holds a process-wide map from string ids to arbitrary objects behind a lazily created singleton.
 * take removes an entry and returns it, so each stored value is handed out at most once per
 * insertion.
 */
package app.file.util;

import java.util.HashMap;
import java.util.Map;

public class CallbackRegistry {

    public static CallbackRegistry instance;
    public Map<String, Object> entries;

    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null)
                    instance = new CallbackRegistry();
            }
        }
        return instance;
    }

    public CallbackRegistry() {
        this.entries = new HashMap<String, Object>();
    }

    /**
     * Returns null for an unknown id; the id is removed whether or not it was present.
     */
    public Object take(String id) {
        Object cb = this.entries.get(id);
        this.entries.remove(id);
        return cb;
    }
}
