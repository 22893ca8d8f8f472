package lib.cleaner.app.common.tools.base.util;

import java.util.List;
import java.util.Map;

/**
 * Null-safe emptiness checks.
 */
public class CommonUtils {

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
