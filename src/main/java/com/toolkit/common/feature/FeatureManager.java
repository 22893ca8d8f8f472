package com.toolkit.common.feature;

/**
 * The app's switchable features: the application registers the provider that knows them once.
 */
public class FeatureManager {
    public static volatile FeatureManager sInstance;

    public final FeatureRegistry registry = new FeatureRegistry();
}
