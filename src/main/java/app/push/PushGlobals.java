/*
 * Holds a process-wide string, counter and lock as static state.
 */
package app.push;

import androidx.annotation.NonNull;

public class PushGlobals {
    public static String value = null;
    @NonNull
    public static final Object LOCK = new Object();
    public static int count = 0;
}
