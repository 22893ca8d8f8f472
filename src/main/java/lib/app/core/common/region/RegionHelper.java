package lib.app.core.common.region;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import app.cleaner.core.common.AppPrefs;
import app.file.util.AppUtils;

/**
 * Tells which region the app works for: a fake region set on the developer screen wins over the SIM's.
 */
public class RegionHelper {

    /**
     * A line for the developer screen naming the region in use and where it comes from.
     */
    public static String getComment(Context context) {
        String fakeRegion = AppPrefs.getFakeRegion(context);
        if (!TextUtils.isEmpty(fakeRegion)) {
            return "Fake region: " + fakeRegion.toUpperCase(Locale.US);
        }
        String simRegion = AppUtils.getSimCountryIso(context);
        return "SIM region: " + (TextUtils.isEmpty(simRegion) ? "Unknown" : simRegion)
                + ", Locale region: " + Locale.getDefault().getCountry();
    }
}
