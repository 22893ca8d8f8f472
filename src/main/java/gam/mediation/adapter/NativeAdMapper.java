/*
 * Bridges a loaded Google Mobile Ads native ad into a mediation mapper so that the host's own
 * layout can show it and have it tracked. The nativeAd field must be set before trackViews runs;
 * adChoicesView may also be set but is optional. trackViews looks up the host's asset views by
 * string keys, registers them on a new NativeAdView, and wraps the container's first child inside
 * that view. NativeImage copies an image from the newer native ad type into the older formats
 * image type.
 */
package gam.mediation.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Map;

public class NativeAdMapper extends UnifiedNativeAdMapper {

    public final MediationNativeAdConfiguration configuration;

    public final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback;

    public MediationNativeAdCallback callback;

    /**
     * Optional; trackViews attaches it only when it is non-null.
     */
    public AdChoicesView adChoicesView;
    /**
     * Must be assigned before trackViews, which passes it to setNativeAd and dereferences it
     * directly when a MediaView asset is present.
     */
    public NativeAd nativeAd;

    public NativeAdMapper(@NonNull MediationNativeAdConfiguration configuration, @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback) {
        this.configuration = configuration;
        this.loadCallback = loadCallback;
    }

    @Nullable
    public final View findAssetView(@NonNull String key, @NonNull Map<String, View> set1, @NonNull Map<String, View> set2) {
        if (set1.containsKey(key))
            return set1.get(key);
        if (set2.containsKey(key))
            return set2.get(key);
        return null;
    }

    /**
     * Assumes containerView is a ViewGroup; any other view type fails the cast with a
     * ClassCastException.
     */
    @Override
    public void trackViews(@NonNull View containerView, @NonNull Map<String, View> clickableViews, @NonNull Map<String, View> nonClickableViews) {
        ViewGroup viewGroup = (ViewGroup) containerView;
        // With no children there is no content to wrap, so nothing is registered and the container
        // is left unchanged.
        if (viewGroup.getChildCount() <= 0) {
            Log.e("$GamNativeAd", "containerView child count = 0, cancel trackViews");
            return;
        }
        // Each asset is registered only if a view was supplied under its key. Keys that are absent
        // from both maps leave that slot unset.
        NativeAdView nativeAdView = new NativeAdView(configuration.getContext());
        View body;
        if ((body = findAssetView("3004", clickableViews, nonClickableViews)) != null)
            nativeAdView.setBodyView(body);
        View icon;
        if ((icon = findAssetView("3003", clickableViews, nonClickableViews)) != null)
            nativeAdView.setIconView(icon);
        View callToAction;
        if ((callToAction = findAssetView("3002", clickableViews, nonClickableViews)) != null)
            nativeAdView.setCallToActionView(callToAction);
        View headline;
        if ((headline = findAssetView("3001", clickableViews, nonClickableViews)) != null)
            nativeAdView.setHeadlineView(headline);
        View image;
        if ((image = findAssetView("3008", clickableViews, nonClickableViews)) != null)
            nativeAdView.setImageView(image);
        View mediaView;
        // instanceof is false for null, so a missing asset under key 3010, or a view that is not a
        // MediaView, is skipped instead of being cast.
        if ((mediaView = findAssetView("3010", clickableViews, nonClickableViews)) instanceof MediaView) {
            MediaView gmaMediaView = (MediaView) mediaView;
            gmaMediaView.setMediaContent(nativeAd.getMediaContent());
            nativeAdView.setMediaView(gmaMediaView);
        }
        if (adChoicesView != null)
            nativeAdView.setAdChoicesView(adChoicesView);
        View advertiser;
        if ((advertiser = findAssetView("3005", clickableViews, nonClickableViews)) != null)
            nativeAdView.setAdvertiserView(advertiser);
        View starRating;
        if ((starRating = findAssetView("3009", clickableViews, nonClickableViews)) != null)
            nativeAdView.setStarRatingView(starRating);
        View price;
        if ((price = findAssetView("3007", clickableViews, nonClickableViews)) != null)
            nativeAdView.setPriceView(price);
        View store;
        if ((store = findAssetView("3006", clickableViews, nonClickableViews)) != null)
            nativeAdView.setStoreView(store);
        nativeAdView.setNativeAd(nativeAd);
        // to show content, we need to append contentView to nativeAdView
        View contentView = viewGroup.getChildAt(0);
        // Only child 0 is kept, and any further children are dropped here. Detaching comes before
        // addView because Android refuses to add a view that still has a parent.
        viewGroup.removeAllViews();
        nativeAdView.addView(contentView);
        // The container ends up holding a single NativeAdView, which wraps the original content.
        viewGroup.addView(nativeAdView);
    }

    /**
     * Drawable, uri and scale are captured once in the constructor, and the getters only return
     * those stored fields.
     */
    public static class NativeImage extends com.google.android.gms.ads.formats.NativeAd.Image {

        public final Drawable drawable;
        public final Uri uri;
        public final double scale;

        public NativeImage(NativeAd.Image image, NativeAdListener adListener) {
            drawable = image.getDrawable();
            uri = image.getUri();
            scale = image.getScale();
        }

        @NonNull
        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public double getScale() {
            return scale;
        }

        @NonNull
        @Override
        public Uri getUri() {
            return uri;
        }
    }
}
