package lib.core.common.ad.presenter;

public enum AdType {
    Splash,
    Interstitial,
    Native,
    Banner,
    Feeds,
    FeedsVideo
}
