/*
 * Builds and signs the push-registration request for this device and checks the server's reply.
 * buildRegisterBody gathers device, app, locale and licence details into an instance_info object
 * and attaches a sign value. signParams computes that value as a SHA-1 hex digest over the same
 * fields, given as flat strings by buildRequestParams. checkResponseSuccess treats a reply as
 * successful only when its JSON code is 200000. One shared instance, created lazily, holds the
 * application context used for the lookups.
 */
package app.push.request;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.toolkit.common.DeviceIdUtils;
import com.welvelix.common.Logger2;
import app.push.PushManager;
import app.push.util.PushUserProperties;
import app.report.ConfigProvider;
import app.file.util.AppUtils;

import com.kit.core.license.LicenseStatus;
import app.cleaner.core.common.AppPrefs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushRequestController {
    public static final Logger2 logger = new Logger2("PushRequestController");
    /**
     * Volatile so the double-checked locking in getInstance publishes only a fully constructed
     * controller.
     */
    public static volatile PushRequestController instance = null;

    public final Context appContext;

    /**
     * The context argument only matters on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    @NonNull
    public static PushRequestController getInstance(Context context) {
        if (instance == null) {
            synchronized (PushRequestController.class) {
                if (instance == null) {
                    instance = new PushRequestController(context);
                }
            }
        }
        return instance;
    }

    public PushRequestController(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold on to the
        // caller's context.
        appContext = context.getApplicationContext();
    }

    /**
     * Returns (true, raw body text) only when the body parses as JSON with code 200000. A missing
     * body, a read or parse failure, or any other code gives (false, ""); a missing code reads as
     * 0 and fails. The body is consumed here and cannot be read again.
     */
    public final Pair<Boolean, String> checkResponseSuccess(@NonNull Response response) {
        if (response.body() == null) {
            return Pair.create(false, "");
        }

        try {
            String responseString = response.body().string();
            JSONObject jsonObject = new JSONObject(responseString);
            int code = jsonObject.optInt("code");
            if (code == 200000) {
                return Pair.create(true, responseString);
            }

            String msg = jsonObject.optString("msg");
            logger.error("checkIsResponseSuccess: " + msg, null);

        } catch (IOException | JSONException e) {
            logger.error("checkIsResponseSuccess: " + e.getMessage(), null);
        }

        return Pair.create(false, "");
    }

    @NonNull
    public final Map<String, String> buildRequestParams(@NonNull String token, @NonNull String gaid) {
        // TreeMap keeps keys in sorted order, matching the order signParams hashes them in.
        TreeMap<String, String> params = new TreeMap<>();

        String simCountry = AppUtils.getSimCountryIso(appContext);
        simCountry = simCountry.toLowerCase();
        // Passed to Date(long) below, so it is taken as milliseconds since the epoch.
        long timestamp = AppPrefs.getInstallTime(((LicenseStatus) PushManager.getInstance(appContext).userPropertyListener).context);
        // Joins language and country, e.g. "en" and "US" give "en-US"; an empty country leaves a
        // trailing "-".
        String localeTag = ConfigProvider.getLocale().getLanguage() + "-" + ConfigProvider.getLocale().getCountry();
        // Formats in the device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // No extra app properties are sent.
        JSONObject props = new JSONObject();

        // Every value is a string because signParams concatenates them; numeric fields sent as
        // numbers in buildRegisterBody appear here in their text form, e.g. 1 as "1".
        params.put("fcm_token", token);
        params.put("dcid", DeviceIdUtils.getDcid(appContext));
        params.put("app_id", appContext.getPackageName());
        params.put("package_name", appContext.getPackageName());
        params.put("app_version_name", ConfigProvider.getVersionName(appContext));
        params.put("app_version_code", String.valueOf(ConfigProvider.getVersionCode(appContext)));
        params.put("app_category", String.valueOf(1));
        params.put("os", String.valueOf(1));
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("time_zone", PushUserProperties.getTimeZone());
        params.put("region", simCountry);
        params.put("language", localeTag);
        params.put("push_defined_region", PushUserProperties.getPushDefinedRegion(simCountry));
        params.put("push_defined_language", PushUserProperties.getPushDefinedLanguage());
        params.put("is_pro", String.valueOf(((LicenseStatus) PushManager.getInstance(appContext).userPropertyListener).isPro() ? 1 : 0));
        params.put("gaid", gaid);
        params.put("install_timestamp", String.valueOf(timestamp));
        params.put("install_time", dateFormat.format(new Date(timestamp)));
        // An empty JSONObject serialises as "{}", which is what gets signed.
        params.put("app_properties", props.toString());

        return params;
    }

    @NonNull
    public final String signParams(@NonNull Map<String, String> params) {
        ArrayList<Map.Entry<String, String>> sortedParams = new ArrayList<>(params.entrySet());
        Collections.sort(sortedParams, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1,
                               Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        // Decoded with flag 0 (Base64.DEFAULT); the same value both opens and closes the hashed
        // string.
        String secret = new String(Base64.decode("NTZkKJC4LgJ1GPU2YGCkV2QZRxM5UReKIOG5DKArLZC=", 0));

        StringBuilder sortedPairs = new StringBuilder();
        sortedPairs.append(secret);
        for (Map.Entry<String, String> entry : sortedParams) {
            if (entry == null) {
                continue;
            }
            // No separator between key and value: {"a":"1","b":"2"} contributes "a1b2".
            sortedPairs.append(entry.getKey()).append(entry.getValue());
        }
        sortedPairs.append(secret);

        String secretKeyPairs = new String(sortedPairs.toString().getBytes(), StandardCharsets.UTF_8);

        // Lower-case hex SHA-1 of the enclosed key/value pairs
        String signature = null;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            PushUserProperties.logger.error("getSHA1EncryptedString: " + e.getMessage(), null);
            digest = null;
        }
        // If SHA1 is unavailable the signature is the empty string rather than an exception.
        if (digest == null) {
            signature = "";
        } else {
            byte[] hash = digest.digest(secretKeyPairs.getBytes(StandardCharsets.UTF_8));
            if (hash != null && hash.length > 0) {
                char[] hexDigits = "0123456789abcdef".toCharArray();
                char[] hex = new char[hash.length * 2];
                for (int i = 0; i < hash.length; i++) {
                    // Masking turns the signed byte into 0..255: byte -1 becomes 255, giving "ff";
                    // 0x0a gives "0a".
                    int value = hash[i] & 0xff;
                    hex[i * 2] = hexDigits[value >>> 4];
                    hex[i * 2 + 1] = hexDigits[value & 0xf];
                }
                signature = new String(hex);
            }
        }
        return signature;
    }

    @NonNull
    public final JSONObject buildRegisterBody(@NonNull String fcmToken, @NonNull String gaid) {
        JSONObject requestBody = new JSONObject();
        JSONObject instanceInfo = new JSONObject();
        try {
            String simCountry = AppUtils.getSimCountryIso(appContext);
            simCountry = simCountry.toLowerCase();
            String localeTag = ConfigProvider.getLocale().getLanguage() + "-" + ConfigProvider.getLocale().getCountry();
            // Looked up again here rather than shared with buildRequestParams, which repeats the
            // same reads when computing the sign.
            long timestamp = AppPrefs.getInstallTime(((LicenseStatus) PushManager.getInstance(appContext).userPropertyListener).context);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            JSONObject props = new JSONObject();

            instanceInfo.put("fcm_token", fcmToken);
            instanceInfo.put("dcid", DeviceIdUtils.getDcid(appContext));
            instanceInfo.put("app_id", appContext.getPackageName());
            instanceInfo.put("package_name", appContext.getPackageName());
            instanceInfo.put("app_version_name", ConfigProvider.getVersionName(appContext));
            instanceInfo.put("app_version_code", String.valueOf(ConfigProvider.getVersionCode(appContext)));
            instanceInfo.put("app_category", 1);
            instanceInfo.put("os", 1);
            instanceInfo.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            instanceInfo.put("time_zone", PushUserProperties.getTimeZone());
            instanceInfo.put("region", simCountry);
            instanceInfo.put("language", localeTag);
            instanceInfo.put("push_defined_region", PushUserProperties.getPushDefinedRegion(simCountry));
            instanceInfo.put("push_defined_language", PushUserProperties.getPushDefinedLanguage());
            instanceInfo.put("is_pro", ((LicenseStatus) PushManager.getInstance(appContext).userPropertyListener).isPro() ? 1 : 0);
            instanceInfo.put("gaid", gaid);
            instanceInfo.put("install_timestamp", timestamp);
            instanceInfo.put("install_time", dateFormat.format(new Date(timestamp)));
            // Nested as an object here, while the signed parameters carry its string form "{}".
            instanceInfo.put("app_properties", props);

            requestBody.put("instance_info", instanceInfo);
            // Calls buildRequestParams with the same token and gaid, so the signed values match
            // those placed in instance_info, apart from their JSON types.
            requestBody.put("sign", signParams(buildRequestParams(fcmToken, gaid)));

        } catch (JSONException e) {
            logger.log("requestRegisterUserInternal: " + e.getMessage());
        }

        return requestBody;
    }

}
