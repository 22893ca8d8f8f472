/*
 * After the base Pangle renderer builds its view, puts a Pangle MediaView with the given id into
 * the R.id.mopub_cover_media_view container. It does so only when the container exists and no view
 * with that id is in it yet.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;

import com.bytedance.sdk.openadsdk.adapter.MediaView;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class ThPangleAdRenderer extends PangleAdRenderer {
    @IdRes
    public int mediaLayoutId;

    public ThPangleAdRenderer(PangleAdViewBinder viewBinder, @IdRes int mediaLayoutId) {
        super(viewBinder);
        this.mediaLayoutId = mediaLayoutId;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        View adView = super.createAdView(context, parent);
        FrameLayout mediaLayout = adView.findViewById(R.id.mopub_cover_media_view);
        if (mediaLayout != null) {
            View mediaView = mediaLayout.findViewById(mediaLayoutId);
            // A view the layout already provides with this id is kept.
            if (mediaView == null) {
                MediaView mediaViewLayout = new MediaView(context);
                mediaViewLayout.setId(mediaLayoutId);
                // Unlike the Google renderer, no aspect ratio is forced; the view fills the
                // container.
                mediaLayout.addView(mediaViewLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return adView;
    }
}
