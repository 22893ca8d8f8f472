package app.ads.core;

/**
 * The ad formats the app shows.
 */
public enum AdFormat {
    Interstitial("interstitial"),
    Native("native"),
    AppOpen("app_open");

    private final String name;

    AdFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
