package app.remoteconfig.condition;

/**
 * A key whose value may be set per language and region: KEY_en_US, KEY_US and KEY_en come before KEY.
 */
public class LocalizedConfigKey extends ConfigKey {
    public final String language;
    public final String region;

    public LocalizedConfigKey(String prefix, String[] segments, String language, String region) {
        super(prefix, segments);
        this.language = language;
        this.region = region;
        this.postfix = new String[]{language + "_" + region, region, language};
    }
}
