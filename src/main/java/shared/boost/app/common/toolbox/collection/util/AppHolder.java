package shared.boost.app.common.toolbox.collection.util;

import java.util.Collection;

public class AppHolder {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
