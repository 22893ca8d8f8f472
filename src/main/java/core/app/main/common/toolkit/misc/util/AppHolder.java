package core.app.main.common.toolkit.misc.util;

import java.util.Collection;

public class AppHolder {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
