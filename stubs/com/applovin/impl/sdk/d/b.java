// Stand-in for the AppLovin SDK's setting key (the SDK is not served by the registry): a named setting
// with its default value.
package com.applovin.impl.sdk.d;

public class b<T> {
    public final String key;
    public final T defaultValue;

    private b(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static <T> b<T> a(String key, T defaultValue) {
        return new b<>(key, defaultValue);
    }
}
