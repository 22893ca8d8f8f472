/*
 * Worker-thread body started by AdIdHelper.fetchAdId. It reads the advertising ID with getAdId and
 * posts the outcome to the main looper through the helper's mainHandler. A null or empty ID, which
 * is what getAdId returns on failure, becomes onFailure after a warning; otherwise onSuccess
 * receives the ID.
 */
package app.license.billing.iab;

import android.content.Context;

public final class GaidFetchTask implements Runnable {
    public final AdIdHelper controller;
    public final Context context;
    public final AdIdHelper.AdIdCallback callback;

    public GaidFetchTask(AdIdHelper controller, Context context, AdIdHelper.AdIdCallback callback) {
        this.controller = controller;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AdIdHelper thiz = controller;
        Context context = this.context;
        AdIdHelper.AdIdCallback callback = this.callback;


        String adId = thiz.getAdId(context);
        if (adId == null || adId.isEmpty()) {
            AdIdHelper.LOG.warn("IabController failed to get gaid", null);
            thiz.mainHandler.post(callback::onFailure);
        } else {
            thiz.mainHandler.post(() -> callback.onSuccess(adId));
        }
    }
}
