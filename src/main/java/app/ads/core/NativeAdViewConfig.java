/*
 * Immutable bundle of a layout resource id and seven int ids named for native ad parts, all set
 * once in the constructor.
 */
package app.ads.core;

import androidx.annotation.LayoutRes;

public class NativeAdViewConfig {

    @LayoutRes
    public final int layoutId;

    public final int mediaViewId;
    public final int iconViewId;
    public final int titleViewId;
    public final int advertiserViewId;
    public final int bodyViewId;
    public final int optionsViewId;
    public final int callToActionViewId;

    /**
     * Arguments map to the fields by position, so swapping two int ids still compiles without
     * error.
     */
    public NativeAdViewConfig(int layoutId,
                              int mediaViewId, int iconViewId, int titleViewId, int advertiserViewId, int bodyViewId,
                              int optionsViewId, int callToActionViewId,
                              Options options) {
        this.layoutId = layoutId;
        this.mediaViewId = mediaViewId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.advertiserViewId = advertiserViewId;
        this.bodyViewId = bodyViewId;
        this.optionsViewId = optionsViewId;
        this.callToActionViewId = callToActionViewId;
    }

    public static class Options {
    }
}
