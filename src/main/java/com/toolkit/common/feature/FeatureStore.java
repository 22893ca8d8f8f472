package com.toolkit.common.feature;

import java.util.HashSet;
import java.util.Set;

/**
 * Answers which of the registered features are on now.
 */
public class FeatureStore {
    public final FeatureRegistry.Provider provider;

    public FeatureStore(FeatureRegistry.Provider provider) {
        this.provider = provider;
    }

    public Set<Integer> getEnabledIds() {
        Set<Integer> ids = new HashSet<>();
        if (provider != null) {
            for (int featureId : provider.getFeatureIds()) {
                if (provider.isEnabled(featureId)) {
                    ids.add(featureId);
                }
            }
        }
        return ids;
    }

    public Object getFeature(int featureId) {
        return provider == null ? null : provider.getFeature(featureId);
    }
}
