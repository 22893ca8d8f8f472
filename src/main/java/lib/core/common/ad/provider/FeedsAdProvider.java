package lib.core.common.ad.provider;

import android.view.KeyEvent;
import android.view.ViewGroup;

import lib.core.common.ad.entity.AdRequestInfo;

/**
 * A provider of feeds (a scrolling page of ads and content): it renders into the
 * page's container and follows the page's lifecycle and keys.
 */
public abstract class FeedsAdProvider extends AdProvider {
    public FeedsAdProvider(AdRequestInfo adProviderInfo) {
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
