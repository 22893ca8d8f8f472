/*
 * Tries the app-open ad units of one AppOpenLoadState in order. After each failure it issues a new
 * request with a fresh callback, and it forwards only the first success or the last failure to the
 * state's callback.
 */
package app.ads.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class LineItemLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AdmobAppOpenAdProvider.AppOpenLoadState loadState;

    public LineItemLoadCallback(AdmobAppOpenAdProvider.AppOpenLoadState state) {
        loadState = state;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
        AdmobAppOpenAdProvider.LOGGER.error("==> [LoadAppOpenAdCallback], onAppOpenAdFailedToLoad, errCode: " + adError.getCode() + ", msg: " + adError.getMessage(), null);

        // Try next line item
        if (++loadState.lineItemIndex < loadState.adUnitIds.length) {
            AdmobAppOpenAdProvider.LOGGER.debug("Load next line item, index: " + loadState.lineItemIndex);

            AppOpenAd.load(loadState.context, loadState.adUnitIds[loadState.lineItemIndex], loadState.adRequest, loadState.orientation, new LineItemLoadCallback(loadState));
            return;
        }

        // Example with three ids: failures at index 0 and 1 load ids 1 and 2. A failure at index 2
        // makes the pre-increment give 3, which is not below 3, so this path runs, the index
        // returns to 0 and the last error is forwarded.
        AdmobAppOpenAdProvider.LOGGER.warn("All line items tried and failed");
        loadState.lineItemIndex = 0;
        loadState.callback.onAdFailedToLoad(adError);
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd loadedAd) {
        AdmobAppOpenAdProvider.LOGGER.debug("==> [LoadAppOpenAdCallback], onAppOpenAdLoaded");

        // A success at any index resets the index to 0 and hands the ad to the provider's
        // callback.
        loadState.lineItemIndex = 0;
        loadState.callback.onAdLoaded(loadedAd);
    }
}
