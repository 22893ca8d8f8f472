package lib.core.common.ad.provider.data;

/**
 * The parts of a loaded native ad the app renders in its own layout.
 */
public class NativeAdData {
    public String title;
    public String description;
    public String callToActionText;
    public String iconImageUrl;
    public String coverImageUrl;
}
