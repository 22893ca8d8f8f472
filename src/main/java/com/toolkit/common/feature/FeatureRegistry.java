package com.toolkit.common.feature;

/**
 * Holds the provider of the app's features.
 */
public class FeatureRegistry {
    public interface Provider {
        int[] getFeatureIds();

        boolean isEnabled(int featureId);

        Object getFeature(int featureId);
    }

    public Provider provider;

    public static FeatureStore getStore() {
        FeatureManager manager = FeatureManager.sInstance;
        return new FeatureStore(manager == null ? null : manager.registry.provider);
    }
}
