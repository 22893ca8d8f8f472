package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.billingclient.api.Purchase;
import com.welvelix.common.util.DimensionUtils;

import java.text.Normalizer;
import java.util.List;
import java.util.Locale;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.cleaner.core.common.AppPrefs;
import app.config.AppConstants;
import app.file.util.HexUtils;
import app.main.core.lib.tools.app.holder.AppHolder;
import billing.model.BillingPeriod;

/**
 * Helpers the screens share: locale, sizes and theme attributes, app version and setup, price texts.
 */
public class ConfigProvider {

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static int dpToPx(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }

    public static int resolveAttrResId(Context context, int attrResId, int defaultResId) {
        return DimensionUtils.getThemeColor(context, attrResId, defaultResId);
    }

    public static int resolveAttrResourceId(Context context, int attrResId, int defaultResId) {
        return resolveAttrResId(context, attrResId, defaultResId);
    }

    /**
     * Whether the application has been set up (its context is known).
     */
    public static boolean isInitialized() {
        return AppHolder.context != null;
    }

    public static boolean hasAppConfig() {
        return isInitialized();
    }

    public static boolean isDebug() {
        return AppHolder.context != null && AppPrefs.isDebugEnabled(AppHolder.context);
    }

    /**
     * The app's Google Play licence key.
     */
    public static String getApiKey() {
        return AppConstants.BILLING_PUBLIC_KEY;
    }

    public static String getBillingKey() {
        return getApiKey();
    }

    public static String getProductId(Purchase purchase) {
        List<String> skus = purchase.getSkus();
        return skus.isEmpty() ? null : skus.get(0);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return AppPrefs.configProxy.getEditor(context);
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Custom heads-up notification views exist from Android 7.0.
     */
    public static boolean isHeadsUpEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isCustomHeadsUpViewEnabled() {
        return isHeadsUpEnabled();
    }

    public static String bytesToHex(byte[] data) {
        return HexUtils.bytesToHex(data);
    }

    /**
     * A key to sort names by: lower case, accents stripped, blanks trimmed.
     */
    public static String toSortKey(String label) {
        if (label == null) {
            return null;
        }
        String decomposed = Normalizer.normalize(label.trim(), Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").toLowerCase(Locale.getDefault());
    }

    public static String normalize(String label) {
        return toSortKey(label);
    }

    /**
     * A price with its billing period ("$9.99/month", "$19.99/3 months"); a lifetime price as it is.
     */
    public static String formatClaimPrice(Context context, BillingPeriod period, String price) {
        if (period == null || period.unit == null || period.unit == BillingPeriod.PeriodUnit.LIFETIME) {
            return price;
        }
        int pluralsRes;
        switch (period.unit) {
            case DAY:
                pluralsRes = R.plurals.billing_period_day;
                break;
            case WEEK:
                pluralsRes = R.plurals.billing_period_week;
                break;
            case MONTH:
                pluralsRes = R.plurals.billing_period_month;
                break;
            default:
                pluralsRes = R.plurals.billing_period_year;
                break;
        }
        String periodText = context.getResources().getQuantityString(pluralsRes, period.count, period.count);
        return context.getString(R.string.price_per_period, price, periodText);
    }

    /**
     * The price to pay once the free trial ends, with its period.
     */
    public static String formatTrialPrice(Context context, BillingPeriod period, String price) {
        return formatClaimPrice(context, period, price);
    }
}
