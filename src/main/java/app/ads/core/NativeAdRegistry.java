package app.ads.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The native ad presenters that hold a loaded or loading ad, until they are destroyed.
 */
public class NativeAdRegistry {
    public static volatile NativeAdRegistry instance;

    public static NativeAdRegistry getInstance() {
        if (instance == null) {
            synchronized (NativeAdRegistry.class) {
                if (instance == null) {
                    instance = new NativeAdRegistry();
                }
            }
        }
        return instance;
    }

    public final List<AdManager.NativePresenterBase<?, ?, ?>> presenters = new ArrayList<>();
}
