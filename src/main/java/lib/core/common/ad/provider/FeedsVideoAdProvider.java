package lib.core.common.ad.provider;

import android.view.KeyEvent;
import android.view.ViewGroup;

import lib.core.common.ad.entity.AdRequestInfo;

/**
 * A provider of feeds videos: it renders into the
 * page's container and follows the page's lifecycle and keys.
 */
public abstract class FeedsVideoAdProvider extends AdProvider {
    public FeedsVideoAdProvider(AdRequestInfo adProviderInfo) {
        super(adProviderInfo);
    }

    public abstract void showAd(ViewGroup container);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    /**
     * Returns true when the feeds page used the key (e.g. back inside the feeds).
     */
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);
}
