/*
 * Reacts to a native ad finishing loading for a task-result ads card. It stops if the card has no
 * context or its activity is finishing, sets the remove-ads button's visibility from a remote
 * config flag looked up by the card's ad key, and then shows the ad in the card's container. When
 * the delay flag is on, it defers showing until one second after the card's load() stamped
 * loadTime.
 */
package f.k.a.l.z.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import app.ads.core.AdManager;
import com.welvelix.common.Logger2;
import app.remoteconfig.condition.ConfigEntry;
import app.remoteconfig.condition.ConfigKey;
import app.remoteconfig.condition.ConfigParser;
import app.remoteconfig.condition.RemoteConfig;
import app.main.core.config.ConfigUtils;
import f.k.a.l.z.model.AdsCardData;
import app.vendor.sdk.ads.layout.NativeAdLayout;

public final class AdLoadedCallback implements AdManager.NativeAdLoadCallback {

    public final TaskResultAdsCardView cardView;

    public AdLoadedCallback(TaskResultAdsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onNativeAdLoaded() {
        TaskResultAdsCardView cardView = this.cardView;
        Context context = cardView.context;
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AdsCardData adData = cardView.getData();
        if (adData == null) {
            // The card must have its data set before the ad finishes loading.
            throw new IllegalStateException("Data is not set.");
        }

        View removeAdsView = cardView.removeAdsView;
        String cardKey = adData.key;
        Logger2 configLog = ConfigUtils.log;
        // Remote config decides per ad key whether the remove-ads button is shown
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ConfigKey configKey = remoteConfig.getKey("ads", "ConfigTiny");
        String defaultValue = null;
        ConfigEntry entry = remoteConfig.getEntry(configKey, null);
        boolean showRemoveAds;
        if (entry == null) {
            showRemoveAds = false;
        } else {
            // The value is looked up under ShowRemoveAdsButton and then the card key; a missing
            // entry, path or value ends up as false.
            String[] path = {"ShowRemoveAdsButton", cardKey};
            ConfigParser parser = entry.parser;
            Object value = parser.find(entry.json, path);
            String text;
            if (value instanceof String) {
                text = (String) value;
            } else if (value != null) {
                // Non-string values, such as a JSON boolean, go through String.valueOf so the
                // converter only ever sees text or null.
                text = String.valueOf(value);
            } else {
                text = null;
            }
            String result = text != null ? text : defaultValue;
            showRemoveAds = parser.converter.toBoolean(result, false);
        }
        removeAdsView.setVisibility(showRemoveAds ? View.VISIBLE : View.GONE);

        long now = SystemClock.elapsedRealtime();
        long success_time = cardView.loadTime;
        // Example: load() at 10000 ms and the callback at 10400 ms gives 400 elapsed, so the show
        // is posted 600 ms later. With more than 1000 ms elapsed, or the flag off, the ad is shown
        // at once.
        if (RemoteConfig.getInstance().getBoolean("ads", "DelayToShowTaskResultNativeAd", false)
                && now - success_time <= 1000) {
            cardView.postDelayed(new AdShowRunnable(cardView, adData), 1000 - (now - success_time));
        } else {
            String adKey = adData.key;
            // The card must be made visible here because its constructor hides it.
            cardView.setVisibility(View.VISIBLE);
            cardView.adHolder.show(cardView.adContainer, NativeAdLayout.create(), adKey, new AdFailedCallback(this.cardView));
        }
    }
}
