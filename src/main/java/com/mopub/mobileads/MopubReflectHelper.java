/*
 * Reaches into MoPub SDK internals by reflection and direct field reads. It checks that NativeAd
 * still has a field named "c" and can overwrite that field to swap the renderer of an ad that is
 * already loaded. It also reads or replaces a MoPubNative's renderer registry through
 * MoPubNativeHelper, and asks MoPubRewardedAdManager whether an ad unit is loading by reading its
 * fields l and j.
 */
package com.mopub.mobileads;

import com.mopub.nativeads.AdRendererRegistry;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubNativeHelper;
import com.mopub.nativeads.NativeAd;

import com.welvelix.common.CrashReporter;
import com.welvelix.common.Logger;
import shared.tools.crash.report.DefaultCrashHandler;

import java.lang.reflect.Field;

public class MopubReflectHelper {

    public static final Logger logger = new Logger("MopubReflectHelper");

    /**
     * Only looks the field up. At Logger.logLevel 2 or lower, a missing field fails fast with
     * IllegalStateException; at higher levels it is only logged.
     */
    public static void checkReflectAvailable() {
        try {
            NativeAd.class.getDeclaredField("c");
        } catch (NoSuchFieldException e) {
            if (Logger.logLevel <= 2) {
                throw new IllegalStateException("MopubReflect Exception", e);
            }
            logger.error("MopubReflect Exception", e);
        }
    }

    /**
     * Returns null when the MoPubNative has no registry, and otherwise whatever renderer the
     * registry picks for the ad.
     */
    public static MoPubAdRenderer<?> chooseAdRenderer(MoPubNative moPubNative, BaseNativeAd nativeAd) {
        AdRendererRegistry adRendererRegistry = MoPubNativeHelper.getAdRendererRegistry(moPubNative);
        if (adRendererRegistry != null) {
            return adRendererRegistry.getRendererForAd(nativeAd);
        }
        return null;
    }

    public static boolean isRewardedAdsLoading(String adUnitId) {
        MoPubRewardedAdManager manager = MoPubRewardedAdManager.l;
        RewardedAdsLoaders loaders = (manager != null ? manager.j : null);
        // False when the manager or its loaders are not there, so a missing manager reads as "not
        // loading".
        return loaders != null && loaders.b(adUnitId);
    }

    public static void resetAdRenders(MoPubNative moPubNative) {
        // Swaps in an empty registry, so every renderer added before is dropped.
        MoPubNativeHelper.setAdRendererRegistry(moPubNative, new AdRendererRegistry());
    }

    public static void setMoPubAdRenderer(NativeAd nativeAd, MoPubAdRenderer<?> adRenderer) {
        Field moPubAdRendererField;
        try {
            moPubAdRendererField = NativeAd.class.getDeclaredField("c");
            // setAccessible lets the write succeed even if the field is not public.
            moPubAdRendererField.setAccessible(true);
            moPubAdRendererField.set(nativeAd, adRenderer);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // Errors are swallowed and the ad keeps its old renderer. They are logged and passed
            // to the crash handler when one is set.
            logger.error(null, e);
            CrashReporter.Handler handler = CrashReporter.getInstance().handler;
            if (handler != null) {
                ((DefaultCrashHandler) handler).reportException(e);
            }
        }
    }
}
