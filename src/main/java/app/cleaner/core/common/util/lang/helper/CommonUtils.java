package app.cleaner.core.common.util.lang.helper;

import java.util.Collection;

public class CommonUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
