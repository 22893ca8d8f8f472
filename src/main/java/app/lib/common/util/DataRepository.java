package app.lib.common.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Objects handed from one screen to the next.
 */
public class DataRepository {
    public static DataRepository instance;

    public final Map<String, Object> dataMap = new HashMap<>();

    public static synchronized DataRepository getInstance() {
        if (instance == null) {
            instance = new DataRepository();
        }
        return instance;
    }

    public Object get(String key) {
        return dataMap.get(key);
    }
}
