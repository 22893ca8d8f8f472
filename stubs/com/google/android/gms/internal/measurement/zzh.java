/*
 * Stand-in for an obfuscated helper of the analytics SDK (play-services-measurement): checks that an
 * operation got the number of arguments it takes.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    private zzh() {
    }

    public static void zzh(String operation, int count, List<?> arguments) {
        if (arguments.size() != count) {
            throw new IllegalArgumentException(operation + " operation requires " + count
                    + " parameters found " + arguments.size());
        }
    }
}
