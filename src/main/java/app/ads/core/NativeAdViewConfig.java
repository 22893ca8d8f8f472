package app.ads.core;

import androidx.annotation.LayoutRes;

public class NativeAdViewConfig {

    @LayoutRes
    public final int layoutId;

    public final int iconId;
    public final int titleId;
    public final int descriptionId;
    public final int callToActionId;
    public final int mediaId;
    public final int adChoicesId;
    public final int closeButtonId;

    public NativeAdViewConfig(int layoutId,
                              int iconId, int titleId, int descId, int callToActionId, int mediaId,
                              int adChoicesId, int closeButtonId,
                              Options options) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.descriptionId = descId;
        this.callToActionId = callToActionId;
        this.mediaId = mediaId;
        this.adChoicesId = adChoicesId;
        this.closeButtonId = closeButtonId;
    }

    public static class Options {
    }
}
