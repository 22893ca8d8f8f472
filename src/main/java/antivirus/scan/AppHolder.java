package antivirus.scan;

import java.util.Collection;

/**
 * Small checks shared by several screens.
 */
public class AppHolder {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
