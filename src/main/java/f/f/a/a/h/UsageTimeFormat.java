package f.f.a.a.h;

import android.content.Context;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Formats a usage time as hours and minutes ("1 hr 5 mins"), or seconds under a minute.
 */
public final class UsageTimeFormat {

    public static String format(Context context, long millis) {
        long hours = millis / (60 * 60 * 1000);
        long minutes = (millis / (60 * 1000)) % 60;
        if (hours > 0) {
            return context.getString(R.string.number_hrs, hours) + " " + context.getString(R.string.number_mins, minutes);
        }
        if (minutes > 0) {
            return context.getString(R.string.number_mins, minutes);
        }
        return context.getString(R.string.number_secs, millis / 1000);
    }
}
