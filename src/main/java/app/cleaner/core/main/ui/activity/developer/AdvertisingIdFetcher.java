package app.cleaner.core.main.ui.activity.developer;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import com.alsato.boost.main.ui.activity.developer.MiscInfoDebugActivity;

/**
 * Reads the Google advertising id off the main thread and shows it in the misc info list.
 */
public class AdvertisingIdFetcher implements Runnable {
    public final MiscInfoDebugActivity activity;

    public AdvertisingIdFetcher(MiscInfoDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String advertisingId = null;
        try {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext()).getId();
        } catch (Exception e) {
            MiscInfoDebugActivity.logger.e("Advertising id cannot be read", e);
        }
        final String id = advertisingId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.advertisingId = id;
                activity.advertisingIdItem.setValue(id == null ? "Unknown" : id);
            }
        });
    }
}
