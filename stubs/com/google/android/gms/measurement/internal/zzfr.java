/*
 * Stand-in for an obfuscated service of the analytics SDK (play-services-measurement) as the app's
 * helper uses it: its log, with warning, info and debug levels, writes to the platform log.
 */
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzfr {
    private final Logs logs = new Logs();

    public Logs zzay() {
        return logs;
    }

    public static final class Logs {
        public Level zzk() {
            return new Level(Log.WARN);
        }

        public Level zzj() {
            return new Level(Log.INFO);
        }

        public Level zzd() {
            return new Level(Log.DEBUG);
        }
    }

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void zza(String message) {
            Log.println(priority, "Measurement", message);
        }
    }
}
