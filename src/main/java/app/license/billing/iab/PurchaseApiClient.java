/*
 * Sends form-encoded POST requests to a billing server to verify Google Play purchases and record
 * orders, turning JSON replies into result objects or BillingException. The constructor picks the
 * host once: the test host is used only when the build is a debug build and the test-server
 * preference is on. getBaseUrl puts the https scheme and /api around that host for every endpoint.
 * buildCommonParams collects the package, token, device, locale and app-version fields shared by
 * both query methods, while trackUserPurchase builds its own field set. Each request method blocks
 * on network I/O; a 200 reply is parsed for its payload, and any other status is parsed for
 * error_code and error.
 */
package app.license.billing.iab;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import billing.error.BillingException;
import billing.model.PaymentChannel;
import billing.model.PurchaseSource;
import billing.model.PurchaseStatus;
import billing.model.SubsLicense;
import app.license.common.DeviceInfo;
import com.welvelix.common.Logger2;
import app.report.ConfigProvider;
import app.file.util.AppUtils;
import app.file.util.FormatUtils;
import app.cleaner.core.common.AppPrefs;

public class PurchaseApiClient {

    public static final Logger2 LOGGER;
    static {
      String tag = "" ;
      LOGGER = new Logger2(Logger2.createTag(tag));
    }

    /**
     * Shared instance built by the first getInstance call; later calls return it whatever context
     * they pass.
     */
    public static PurchaseApiClient instance;

    /**
     * Set only in the constructor and read by getBaseUrl on every request, so assigning it
     * afterwards redirects all later calls.
     */
    public String apiHost;
    public final Context context;

    public PurchaseApiClient(Context application) {
        // Keeping the application context rather than the caller's stops this long-lived singleton
        // from holding on to an Activity.
        this.context = application.getApplicationContext();
        boolean useSandbox  = ConfigProvider.isDebug();
        // The test server is only used in debug mode when enabled for the application
        if (useSandbox && AppPrefs.isTestServerEnabled(context))
        {
            apiHost = "account-test.billing-api.example";
        }
        else
        {
            apiHost = "store.billing-api.example";
        }
    }

    /**
     * Double-checked creation under the class lock; only the context from the very first call is
     * used.
     */
    public static PurchaseApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (PurchaseApiClient.class) {
                if (instance == null) {
                    instance = new PurchaseApiClient(context);
                }
            }
        }
        return instance;
    }

    public final String getBaseUrl() {
        StringBuilder sb = new StringBuilder() ;
        sb.append("https://");
        sb.append(apiHost);
        sb.append("/api");
        return sb.toString();
    }

    /**
     * Returns the builder unbuilt so callers can append endpoint-specific fields before build().
     * When getVersionInfo returns null, both app-version fields are sent empty instead of failing
     * the request.
     */
    @NonNull
    public final FormBody.Builder buildCommonParams(@NonNull String packageName, @NonNull String purchaseToken) {
        AppUtils.VersionInfo versionInfo = AppUtils.getVersionInfo( context, packageName);
        FormBody.Builder params = new FormBody.Builder();
        params.add("package_name", FormatUtils.nullToEmpty(packageName));
        params.add("purchase_token", FormatUtils.nullToEmpty(purchaseToken));
        params.add("dcid", DeviceInfo.getDcid(context));
        params.add("region", AppUtils.getSimCountryIso(context));
        // Joins language and country with an underscore: an en-US locale gives en_US, and a locale
        // with no country gives en_.
        StringBuilder sb = new StringBuilder();
        sb.append(  ConfigProvider.getLocale().getLanguage());
        sb.append( "_");
        sb.append( ConfigProvider.getLocale().getCountry());
        params.add("language", FormatUtils.nullToEmpty(sb.toString()));
        params.add("device_model", FormatUtils.nullToEmpty(Build.MODEL));
        params.add("os_version", FormatUtils.nullToEmpty(Build.VERSION.RELEASE));
        params.add("app_version", versionInfo == null ? "" : versionInfo.versionName);
        params.add("app_version_code", versionInfo == null ? "" : String .valueOf(versionInfo.versionCode));
        return params;
    }

    /**
     * Returns null without any network call when an argument is empty. Otherwise it returns the
     * server's is_active flag, and every failure surfaces as BillingException, so callers must
     * handle both null and the exception.
     */
    @WorkerThread
    public LifetimeResult queryLifetimePurchase(@NonNull String  packageName, @NonNull String productId, @NonNull String purchaseToken) throws BillingException {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
            LOGGER.debug("empty parameter passed");
            return null;
        }
        Logger2 logger = LOGGER ;
        StringBuilder sb = new StringBuilder();
        sb.append(packageName);
        sb.append( "\n");
        sb.append( productId);
        // Logs the package and product on separate lines; the purchase token stays out of the log.
        logger.debug(sb.toString());

        try {
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder params = buildCommonParams(packageName, purchaseToken);
            params.add("product_id", FormatUtils.nullToEmpty(productId));
            // The ad id is fetched here, whereas querySubscription receives it as a parameter. The
            // adid field is sent only when the id is non-empty.
            String ad_id = AdIdHelper.getInstance( ).getAdId(context);
            if (!TextUtils.isEmpty( ad_id)) {
                params.add("adid", ad_id);
            }
            FormBody formBody = params.build();
            Request.Builder builder = new Request.Builder();
            StringBuilder sb2 = new StringBuilder() ;
            sb2.append(getBaseUrl());
            sb2.append( "/play_billing/query_lifetime");
            Request.Builder requestBuilder = builder.url(sb2.toString());
            requestBuilder.addHeader("X-Think-API-Version", "1.1");
            requestBuilder.method("POST", formBody);
            Request request = requestBuilder.build();
            Logger2 logger2 = LOGGER ;
            Response res = FirebasePerfOkHttpClient.execute(client.newCall(request));
            ResponseBody resBody = res.body();
            // Checked before parsing, because a missing body cannot carry either the payload or
            // the error fields.
            if (resBody == null) {
                throw new BillingException("responseBody == null");
            }

            // The body is read once, before the status check, so success and error replies must
            // both be JSON; a non-JSON body raises JSONException, which is wrapped below.
            JSONObject respJson = new JSONObject(resBody.string());
            int respCode = res.code();

             // Error replies must contain error_code and error. If either key is missing,
             // JSONException replaces the server code with a wrapped exception.
             if (200 != respCode) {
                int errorCode = respJson.getInt("error_code");
                String error = respJson.getString("error");
                StringBuilder errorSb = new StringBuilder();
                errorSb.append( "query User Sub Purchase failed, errorCode=");
                errorSb.append( errorCode);
                logger2.error(errorSb.toString(), null);
                throw new BillingException(error, errorCode);
            }
            // getBoolean throws when is_active is absent, so a 200 reply without it also ends as
            // BillingException.
            boolean isActive = respJson.getBoolean("is_active");
            return new LifetimeResult( isActive);

        }
        catch ( JSONException  | IOException e) {
            LOGGER.error("JSONException when query User Sub Purchased: ", e);
            throw new BillingException(e);
        }
    }

    /**
     * Returns null for empty arguments, BillingException for server errors or malformed JSON, and
     * lets IOException propagate unwrapped to the caller.
     */
    @WorkerThread
    public SubsLicense querySubscription(String packageName  , String productId, String purchaseToken, @Nullable String adId ) throws BillingException, IOException {
        if (TextUtils.isEmpty(packageName)  || TextUtils.isEmpty(productId) || TextUtils.isEmpty(purchaseToken)) {
            LOGGER.debug("empty parameter passed");
            return null;
        }

        Logger2 logger = LOGGER ;
        StringBuilder sb = new StringBuilder();
        sb.append( packageName);
        sb.append( "\n");
        sb.append( productId);
        logger.debug(sb.toString());


        try {
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder params = buildCommonParams( packageName, purchaseToken);
            params.add("subscription_product_id", FormatUtils.nullToEmpty(productId));
            if (!TextUtils.isEmpty( adId))
            {
                params.add("adid" , adId);
            }
            FormBody formBody = params.build();
            Request.Builder builder = new Request.Builder();
            StringBuilder sb2 = new StringBuilder() ;
            sb2.append( getBaseUrl());
            sb2.append( "/play_billing/query_subscription");
            Request.Builder requestBuilder = builder.url( sb2.toString()  );
            requestBuilder.addHeader("X-Think-API-Version", "1.1");
            requestBuilder.method("POST", formBody);
            Request request = requestBuilder.build();
            Response response = FirebasePerfOkHttpClient.execute( client.newCall(request));
            Logger2 logger2 = LOGGER ;
            // The status is checked before the body is read, and the body is read exactly once in
            // whichever branch runs.
            if (200 != response.code()) {
                JSONObject respJson = new JSONObject(response.body().string());
                int errorCode = respJson.getInt("error_code");
                String error = respJson.getString("error");
                StringBuilder errorSb = new StringBuilder();
                errorSb.append("query User Sub Purchase failed, errorCode=");
                errorSb.append( errorCode);
                logger2.error(errorSb.toString(), null);
                throw new BillingException(error, errorCode);
            }

            JSONObject json = new JSONObject(response.body().string());
            // Both timestamps are required; if either is missing, JSONException turns the whole
            // query into BillingException.
            long startTime = json.getLong("start_time_millis");
            long endTime = json.getLong("expiry_time_millis");


            // Unlike the timestamps, a missing or malformed is_active only logs and leaves the
            // flag false, so the license is still built.
            boolean isActive = false;
            try {
                isActive = json.getBoolean("is_active");
            } catch (Exception e) {
                LOGGER.error( null  , e);
            }
            boolean isPaused = json.optBoolean("is_paused", false);
            boolean isAccountHold = json.optBoolean("is_account_hold", false);
            Logger2 logger3 = LicenseConfig.logger ;
            SubsLicense subsLicense = new SubsLicense();

            SubsLicense subsLicenseInfo = subsLicense ;

            // Every parsed reply gets the Play IAB source and OK status. The server's is_active
            // goes into autoRenewing and is_paused goes into paid; QuerySubscriptionTask.onResult
            // branches on these two fields.
            subsLicenseInfo.source = PurchaseSource .PLAY_PRO_IAB ;
            SubsLicense subsLicenseinfo2 = subsLicense ;
            subsLicenseinfo2.status = PurchaseStatus.OK  ;
            boolean isPaused2 = isPaused  ;

            subsLicenseinfo2.startTime = startTime  ;
            subsLicenseinfo2.endTime = endTime ;
            subsLicenseinfo2.purchaseToken = purchaseToken  ;
            subsLicenseinfo2.productId = productId ;
            subsLicenseinfo2.autoRenewing = isActive ;
            subsLicenseinfo2.paid = isPaused2 ;
            return   subsLicense;
        }
        catch (  JSONException e) {
            LOGGER.error("JSONException when query User Sub Purchased: ", e);
            throw new BillingException(e);
        }

    }

    /**
     * Returns false without a request when orderId or orderPayKey is empty or the channel is null.
     * It returns true only for a 200 reply with a non-empty track_id, throws BillingException for
     * other statuses or bad JSON, and propagates IOException.
     */
    @WorkerThread
    public boolean trackUserPurchase(PaymentChannel PaymentChannel, String orderId, String orderPayKey , String email , @Nullable String adId) throws BillingException, IOException {

        if(TextUtils.isEmpty(orderId)){
            return false;
        }
        if(TextUtils.isEmpty(orderPayKey)){
            return false;

        }
        if(PaymentChannel== null){
            return false;
        }
        try {

            OkHttpClient client = new OkHttpClient();
            FormBody.Builder params = new FormBody.Builder();
            // Uses this app's own package name and Android ID instead of buildCommonParams, so
            // none of the device and locale fields are sent.
            params.add("package_name", context.getPackageName());
            params.add("email", FormatUtils.nullToEmpty( email));
            params.add("order_id", FormatUtils.nullToEmpty(orderId));
            params.add("pay_key", FormatUtils.nullToEmpty(orderPayKey));
            params.add("pay_method", FormatUtils.nullToEmpty( PaymentChannel.value));
            params.add("device_uuid", FormatUtils.nullToEmpty(AppUtils.getAndroidId( context)));
            if (!TextUtils.isEmpty( adId)) {
                params.add("adid"  , adId);
            }

            FormBody formBody = params.build();
            Request.Builder builder = new Request.Builder();
            StringBuilder sb2 = new StringBuilder();
            sb2.append( getBaseUrl());
            sb2.append("/order/track_purchase");
            Request.Builder requestBuilder = builder.url(sb2.toString());

            requestBuilder.addHeader("X-Think-API-Version", "1.1");
            requestBuilder.method("POST", formBody);
            Request request = requestBuilder.build();
            Response response = FirebasePerfOkHttpClient.execute( client.newCall(request));
            if (200 == response.code()) {
               // getString throws when track_id is missing, so the catch below reports that case
               // as BillingException rather than false.
               String trackId = new JSONObject( response.body().string()).getString("track_id");
                if (TextUtils.isEmpty(trackId)) {
                    return false;
                }
                return true;
            }
            JSONObject respJson = new JSONObject(response.body().string());
            int errorCode = respJson.getInt("error_code");
            String error = respJson.getString("error");
            Logger2 logger = LOGGER ;
            StringBuilder errorSb = new StringBuilder();
            errorSb.append( "track UserPurchase failed, errorCode=");
            errorSb.append( errorCode);
            logger.error(errorSb.toString(), null);
            throw new BillingException(error, errorCode);

        } catch (JSONException e) {
            LOGGER.error("JSONException when track UserPurchased: ", e);
            throw new BillingException(e);
        }

    }

    /**
     * Immutable holder for the server's is_active flag; queryLifetimePurchase returns null instead
     * of an instance when an input is empty.
     */
    public static class LifetimeResult {
        public final boolean isActive;

        public LifetimeResult(boolean isActive) {
            this.isActive = isActive;
        }
    }
}
