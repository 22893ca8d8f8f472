package f.clean.boost.gameboost.ui.activity;

import com.alsato.boost.gameboost.ui.activity.GameBoostMainActivity;

import app.ads.core.AdManager;

/**
 * The game boost's native ad, loaded while its games show.
 */
public class AdLoadListener implements AdManager.NativeAdListener {
    public final GameBoostMainActivity activity;

    public AdLoadListener(GameBoostMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded() {
        GameBoostMainActivity.log.debug("Native ad loaded for the game boost");
    }
}
