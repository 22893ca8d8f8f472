/*
 * Copies a loaded Google Mobile Ads native ad into a NativeAdMapper so the mediation SDK can
 * render it. The text assets, icon, image list, star rating, store, advertiser and price are each
 * copied only when present, images are wrapped as NativeAdMapper.NativeImage, and an AdChoices
 * view is created for the mapper. The loaded ad is kept on the mapper for trackViews, and
 * onSuccess is called last, after the fields are filled.
 */
package gam.mediation.adapter;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final NativeAdMapper mapper;

    public NativeAdLoadedListener(NativeAdMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        NativeAdMapper mapper = this.mapper;
        Objects.requireNonNull(mapper);
        Log.d("$GamNativeAd", "onAdLoaded");
        String headline;
        if ((headline = nativeAd.getHeadline()) != null)
            mapper.setHeadline(headline);
        String body;
        if ((body = nativeAd.getBody()) != null)
            mapper.setBody(body);
        String callToAction;
        if ((callToAction = nativeAd.getCallToAction()) != null)
            mapper.setCallToAction(callToAction);
        NativeAd.Image icon;
        if ((icon = nativeAd.getIcon()) != null)
            mapper.setIcon(new NativeAdMapper.NativeImage(icon, null));
        List<NativeAd.Image> images;
        // An empty list leaves the mapper's images unset instead of setting an empty list.
        if ((images = nativeAd.getImages()).size() > 0) {
            List<com.google.android.gms.ads.formats.NativeAd.Image> imageList = new ArrayList<>();
            for (NativeAd.Image image : images)
                imageList.add(new NativeAdMapper.NativeImage(image, null));
            mapper.setImages(imageList);
        }
        if (nativeAd.getStarRating() != null)
            mapper.setStarRating(nativeAd.getStarRating());
        if (nativeAd.getStore() != null)
            mapper.setStore(nativeAd.getStore());
        if (nativeAd.getAdvertiser() != null)
            mapper.setAdvertiser(nativeAd.getAdvertiser());
        if (nativeAd.getPrice() != null)
            mapper.setPrice(nativeAd.getPrice());
        mapper.adChoicesView = new AdChoicesView(mapper.configuration.getContext());
        mapper.setAdChoicesContent(mapper.adChoicesView);
        // The adapter handles clicks itself, through the NativeAdView that trackViews wraps around
        // the app's views.
        mapper.setOverrideClickHandling(true);
        mapper.nativeAd = nativeAd;
        mapper.callback = mapper.loadCallback.onSuccess(mapper);
    }
}
