/*
 * Reads the flag that decides whether the scan engine shows its per-stage result toasts; it is off
 * unless set in the private virus_scan preferences.
 */
package antivirus.scan;

import android.content.Context;

public class VirusScanPrefs {
    public static final com.welvelix.common.config.ConfigKey prefs = new com.welvelix.common.config.ConfigKey("virus_scan");

    public static  boolean shouldShowProcedureToast(final  android.content.Context context) {
        android.content.SharedPreferences pref = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
        return pref != null ? pref.getBoolean("should_show_procedure_toast", false) : false;
    }
}
