/*
 * Process-wide singleton holding a SparseArray that maps int keys to objects of any type, read and
 * changed by callers directly through the public field.
 */
package app.task;

import android.util.SparseArray;

import java.util.ArrayList;

public class SparseCache {

    public static SparseCache instance;

    public SparseArray<Object> values;

    public SparseCache() {
        new ArrayList<>();
        values = new SparseArray<>();
    }

    public static SparseCache getInstance() {
        if (instance == null) {
            synchronized (SparseCache.class) {
                if (instance == null) {
                    instance = new SparseCache();
                }
            }
        }
        return instance;
    }
}
