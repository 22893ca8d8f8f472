// Stand-in for the AppLovin MAX SDK (not served by the registry): the view a loaded native ad renders into.
// The stand-in never loads an ad, so it only holds the slots the app binds its own views to.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final FrameLayout mediaContentViewGroup;
    private final FrameLayout optionsContentViewGroup;
    private final ImageView iconImageView;
    private final TextView titleTextView;
    private final TextView advertiserTextView;
    private final TextView bodyTextView;
    private final Button callToActionButton;

    public MaxNativeAdView(Context context) {
        super(context);
        mediaContentViewGroup = new FrameLayout(context);
        optionsContentViewGroup = new FrameLayout(context);
        iconImageView = new ImageView(context);
        titleTextView = new TextView(context);
        advertiserTextView = new TextView(context);
        bodyTextView = new TextView(context);
        callToActionButton = new Button(context);
    }

    public ViewGroup getMediaContentViewGroup() {
        return mediaContentViewGroup;
    }

    public ViewGroup getOptionsContentViewGroup() {
        return optionsContentViewGroup;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getAdvertiserTextView() {
        return advertiserTextView;
    }

    public TextView getBodyTextView() {
        return bodyTextView;
    }

    public Button getCallToActionButton() {
        return callToActionButton;
    }
}
