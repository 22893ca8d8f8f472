/*
 * Maps threat names reported by the scanners to string resource ids and turns a name into
 * localized summary text. The scan engine uses it to attach a summary to each stored or newly
 * found result.
 */
package antivirus.scan;

import android.content.Context;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.HashMap;
import java.util.Map;

import com.welvelix.common.Logger2;

public class ThreatSummaries {

    // initializes the logger class first
    static {
        boolean logEnabled = Logger2.enabled;
    }

    /**
     * Names must match exactly; a name not listed here gets no summary.
     */
    public static final Map<String, Integer> summaryIds = new HashMap<String, Integer>(){{
        put("Android.Malware.General", R.string.summary_malware_general);
        put("Android.Malware.Trojan", R.string.summary_malware_trojan);
        put("Android.Malware.Spyware", R.string.summary_malware_spyware);
        put("Android.Malware.Worm", R.string.summary_malware_worm);
        put("Android.Malware.Ransomware", R.string.summary_malware_ransomware);
        put("Android.Malware.Backdoor", R.string.summary_malware_backdoor);

        put("Android.PUA.General", R.string.summary_pua_general);
        put("Android.PUA.Riskware", R.string.summary_pua_riskware);
        put("Android.PUA.Tool", R.string.summary_pua_tool);
        put("Android.PUA.Spyware", R.string.summary_pua_spyware);
        put("Android.PUA.Hacktool", R.string.summary_pua_hacktool);
        put("Android.PUA.Payware", R.string.summary_pua_payware);
        put("Android.PUA.Adware", R.string.summary_pua_adware);

        put("Android.Benign", R.string.summary_benign_apps);
    }};

    /**
     * Returns null for an unknown or null name or for a zero id, and callers keep a result's
     * current summary when the text is empty.
     */
    public static String getThreatSummary(Context context, String virusName) {
        Integer id = summaryIds.get(virusName);
        if (id != null && id != 0) {
            return context.getString(id);
        }
        return null;
    }
}
