package lib.framework.common.ads.types;

public enum AdPresenterType {
    AppOpen,
    Interstitial,
    Native,
    Banner,
    Splash
}
