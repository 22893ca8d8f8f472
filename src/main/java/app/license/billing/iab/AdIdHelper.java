/*
 * Looks up the device's advertising ID from Google Play services. getInstance lazily creates one
 * shared instance using double-checked locking. fetchAdId starts a new thread that runs
 * GaidFetchTask. That task calls the blocking getAdId and posts the result to the callback through
 * mainHandler, which is bound to the main looper.
 */
package app.license.billing.iab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import com.welvelix.common.Logger;

public final class AdIdHelper {
    public static final Logger LOG = new Logger("GoogleAdIdUtils");
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile AdIdHelper instance;

    public AdIdHelper() {
    }

    @NonNull
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    public static AdIdHelper getInstance() {
        if (instance == null) {
            synchronized (AdIdHelper.class) {
                if (instance == null) {
                    instance = new AdIdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the advertising id on a new thread; the callback is invoked on the main thread.
     */
    public void fetchAdId(@NonNull Context context, @NonNull AdIdCallback callback) {

        (new Thread(new GaidFetchTask(this, context, callback))).start();
    }

    /**
     * Blocks on Play services, so it must run off the main thread. It returns an empty string when
     * the info is null or the lookup throws, and logs the exception; getId itself may return null.
     */
    @WorkerThread
    public String getAdId(@NonNull Context context) {
        Exception e;
        String id = "";
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (advertisingIdInfo != null) {
                id = advertisingIdInfo.getId();
            }
        } catch (Exception caught) {
            e = caught;
            LOG.error(null, e);
            return id;
        }
        return id;
    }


    /**
     * Both methods run on the main thread because GaidFetchTask posts them through mainHandler.
     */
    public interface AdIdCallback {

        @MainThread
        void onSuccess(@NonNull String adId);

        @MainThread
        void onFailure();
    }
}
