/*
 * Device and region helpers: the advertising ID, the region code the app uses and a note on how it
 * was picked, Android version checks, a bucketed count label, a feedback mail chooser, and
 * applying the app's chosen locale. The region is resolved in layers: a stored fake region first,
 * then a stored custom region, then the SIM country.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.cleaner.core.common.AppPrefs;
import com.welvelix.common.Logger2;
import app.file.util.AppUtils;
import app.helper.CommonHelper;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.welvelix.common.util.DimensionUtils;

public class RegionHelper {

    public static final Logger2 logger = Logger2.forClass(RegionHelper.class);
    public static final Logger2 LOG = logger;

    /**
     * This is a blocking lookup, so it belongs off the main thread. Any failure from the Play
     * services client is logged and returns null, as does a null info.
     */
    @Nullable
    @WorkerThread
    public static String getAdvertisingId(Context context) {

        AdvertisingIdClient.Info advertisingIdInfo = null;
        try {
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            logger.error(null, e);
        }

        if (advertisingIdInfo == null) {
            return null;
        }

        return advertisingIdInfo.getId();
    }

    public static String getDeviceId(Context context) {
        // A non-empty custom region takes precedence over the SIM country ISO. The preference is
        // read once for the check and again for the result.
        if (!TextUtils.isEmpty(AppPrefs.getCustomRegion(context))) {
            return AppPrefs.getCustomRegion(context);
        }
        return AppUtils.getSimCountryIso(context);
    }

    public static void sleepQuietly(long millis) {
        try {
            // An interrupt ends the sleep early and is only logged. The thread's interrupted flag
            // is left cleared, as Thread.sleep clears it when it throws.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            logger.error(null, e);
        }
    }

    public static boolean isAndroidNougatOrBelow() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N;
    }

    /**
     * Builds a bucket label for a count, with the lower bound inclusive. For example, 0 gives "0",
     * 7 gives "5 ~ 10", 350 gives "300 ~ 400", 4200 gives "4k ~ 5k" and 42000 gives "40k ~ 50k".
     * Negative counts give "0 ~ 5", and 100000 or more gives "> 100k".
     */
    public static String getCountRange(long count) {
        if (count == 0) {
            return "0";
        }

        if (count < 5) {
            return "0 ~ 5";
        }

        if (count < 10) {
            return "5 ~ 10";
        }

        if (count < 20) {
            return "10 ~ 20";
        }

        if (count < 50) {
            return "20 ~ 50";
        }

        if (count < 100) {
            return "50 ~ 100";
        }

        if (count < 1000) {
            long i = count / 100;
            return i + "00 ~ " + (i + 1) + "00";
        }

        if (count < 10000) {
            long i = count / 1000;
            return i + "k ~ " + (i + 1) + "k";
        }

        if (count < 100000) {
            long i = count / 10000;
            return i + "0k ~ " + (i + 1) + "0k";
        }

        return "> 100k";
    }

    public static void sendFeedbackEmail(Context context) {
        // The subject is a fixed tag followed by the current time, formatted with the US locale so
        // the digits stay ASCII.
        String versionName = CommonHelper.concatFiveStrings("[FancyBoost][",
                "3.1.7", "][",
                new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss", Locale.US).format(new Date()), "]");

        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@app-mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, versionName);
        context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.title_send_email)));
    }

    /**
     * The region the app works for: the developer's fake region, else the custom region, else the SIM's.
     */
    public static String getRegionCode(Context context) {
        String fakeRegion = AppPrefs.getFakeRegion(context);
        return TextUtils.isEmpty(fakeRegion) ? getDeviceId(context) : fakeRegion;
    }

    public static String getRegion(Context context) {
        return getRegionCode(context);
    }

    /**
     * Names the region's source: a non-empty fake region is reported uppercased. Otherwise the SIM
     * and default-locale countries are reported, even when a custom region is in effect.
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

    /**
     * Background services run in the foreground from Android 8 on, where they may not run otherwise.
     */
    public static boolean shouldRunForeground() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * The helper service that takes over the foreground notification only hides it up to Android 7.
     */
    public static boolean shouldStartHelperService() {
        return isAndroidNougatOrBelow();
    }

    /**
     * Applies the language chosen in the app's settings to the application's resources.
     */
    public static void applyRegionSettings(Context context) {
        Locale locale = DimensionUtils.getAppLocale(context);
        // Without a chosen locale, the resources keep their current configuration.
        if (locale == null) {
            return;
        }
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // setLocale changes the configuration object taken from these resources.
        // updateConfiguration then applies it together with the current display metrics.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
