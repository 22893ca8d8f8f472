package app.cleaner.main.common.util.core.tools;

import java.util.Collection;

public class AppHolder {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
