/*
 * After the base renderer builds its view, makes sure the R.id.mopub_cover_media_view container
 * holds a 16:9 media layout with the given id. It adds one only when no view with that id is there
 * yet.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class ThGooglePlayServicesAdRenderer extends GooglePlayServicesAdRenderer {
    @IdRes
    public final int mediaLayoutId;

    public ThGooglePlayServicesAdRenderer(GooglePlayServicesViewBinder viewBinder, @IdRes int mediaLayoutId) {
        super(viewBinder);
        this.mediaLayoutId = mediaLayoutId;
    }

    @NonNull
    @Override
    public View createAdView(Context context, ViewGroup parent) {
        View adView = super.createAdView(context, parent);

        // Without this container, the base view is returned unchanged.
        FrameLayout mediaLayout = adView.findViewById(R.id.mopub_cover_media_view);
        if (mediaLayout != null) {
            View mediaView = mediaLayout.findViewById(mediaLayoutId);
            // A media view already in the layout with this id is reused rather than duplicated.
            if (mediaView == null) {
                AspectRatioGooglePlayServicesMediaLayout mediaViewLayout = new AspectRatioGooglePlayServicesMediaLayout(context);
                mediaViewLayout.setRatio(16, 9);
                mediaViewLayout.setId(mediaLayoutId);
                // The new layout fills the container; its height is still set by the 16:9 measure.
                mediaLayout.addView(mediaViewLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        return adView;
    }
}
