/*
 * Sits in MoPub's native package so callers elsewhere can read or replace a MoPubNative's renderer
 * registry, held in its field i.
 */
package com.mopub.nativeads;

public class MoPubNativeHelper {
    public static AdRendererRegistry getAdRendererRegistry(MoPubNative mpn) {
        return mpn.i;
    }

    public static void setAdRendererRegistry(MoPubNative mpn, AdRendererRegistry adRendererRegistry) {
        mpn.i = adRendererRegistry;
    }
}
