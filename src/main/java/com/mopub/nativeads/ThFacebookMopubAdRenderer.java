/*
 * Renders Facebook native ads from MoPub's FacebookNative adapter into an app layout. createAdView
 * inflates the layout, wraps it in a NativeAdLayout and stores the context. renderAdView later
 * uses that context to build the media, icon and ad-choices views, so createAdView must run first.
 * renderAdView fills the title, body and button from either a Facebook NativeAd or a
 * NativeBannerAd. It picks the clickable views from the presenter config or the server vendor
 * list, then registers them with the Facebook ad.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.mopub.common.Preconditions;
import com.welvelix.common.ad.facebook.AspectRatioFacebookMediaView;

import com.welvelix.common.Logger;
import shared.base.common.ad.AdConfigHelper;
import shared.base.common.ad.render.AdRenderConfig;
import shared.base.common.ad.view.NativeAdViewBinder;
import shared.base.common.remote.ServerParams;
import shared.base.common.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class ThFacebookMopubAdRenderer implements MoPubAdRenderer<FacebookNative.a> {

    /**
     * Null until createAdView runs.
     */
    public Context context;
    public Logger logger = new Logger("ThFacebookMopubAdRendor");

    /**
     * Supplies the view ids that renderAdView looks up in the inflated layout given by layoutId.
     */
    public NativeAdViewBinder viewBinder;
    public int layoutId;

    /**
     * May be null; clickability is then decided by server params alone.
     */
    public AdRenderConfig adConfig;

    public ThFacebookMopubAdRenderer(int layoutId,
                                     NativeAdViewBinder viewBinder,
                                     AdRenderConfig adConfig) {
        this.viewBinder = viewBinder;
        this.layoutId = layoutId;
        this.adConfig = adConfig;
    }

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        this.context = context;

        // attachToRoot is false, so parent only supplies layout params; the view goes into the
        // wrapper instead.
        View nativeAdView = LayoutInflater.from(context)
                .inflate(layoutId, parent, false);

        // renderAdView casts the view it receives to NativeAdLayout for the AdOptionsView, so it
        // must get this wrapper back.
        NativeAdLayout nativeAdLayout = new NativeAdLayout(this.context);
        nativeAdLayout.addView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return nativeAdLayout;
    }

    @Override
    public boolean supports(@NonNull BaseNativeAd nativeAd) {
        Preconditions.checkNotNull(nativeAd);
        // Lets the registry pick this renderer only for FacebookNative.a ads.
        return nativeAd instanceof FacebookNative.a;
    }
    @Override
    public void renderAdView(@NonNull View view, @NonNull FacebookNative.a nativeAd) {
        // Any container may be absent and is then skipped. The title and button views are used
        // without null checks, so the layout needs both.
        ViewGroup mediaContentViewGroup = view.findViewById(viewBinder.mediaViewContainerId);
        ViewGroup adIconViewContainer = view.findViewById(viewBinder.adChoicesContainerId);
        ViewGroup iconViewGroup = view.findViewById(viewBinder.iconViewContainerId);

        TextView titleTextView = view.findViewById(viewBinder.titleViewId);
        TextView subtitleTextView = view.findViewById(viewBinder.bodyViewId);
        Button actionButton = view.findViewById(viewBinder.callToActionViewId);

        // Each render replaces the container's content with a fresh 16:9 media view.
        AspectRatioFacebookMediaView mediaView = null;
        if (mediaContentViewGroup != null) {
            mediaView = new AspectRatioFacebookMediaView(context);
            mediaView.setGravity(Gravity.CENTER);
            mediaView.ratioWidth = 16;
            mediaView.ratioHeight = 9;
            mediaContentViewGroup.removeAllViews();
            mediaContentViewGroup.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
        MediaView iconView = null;
        if (iconViewGroup != null) {
            iconView = new MediaView(context);
            iconViewGroup.removeAllViews();
            iconViewGroup.addView(iconView);
        }

        NativeAdBase facebookNativeAd = nativeAd.e;
        boolean isNativeAd = facebookNativeAd instanceof com.facebook.ads.NativeAd;
        boolean hasIcon = false;
        if (isNativeAd) {
            com.facebook.ads.NativeAd facebookNative = (com.facebook.ads.NativeAd) facebookNativeAd;
            titleTextView.setText(facebookNative.getAdvertiserName());

            if (subtitleTextView != null) {
                subtitleTextView.setText(facebookNative.getAdBodyText());
            }

            actionButton.setText(facebookNative.getAdCallToAction());

            hasIcon = facebookNative.getAdIcon() != null;
        } else {
            // Any other ad type logs and returns early, leaving the view without text and without
            // click registration.
            if (!(facebookNativeAd instanceof NativeBannerAd)) {
                logger.error("Unknown native ad", null);
                return;
            }

            NativeBannerAd facebookNative = (NativeBannerAd) facebookNativeAd;
            titleTextView.setText(facebookNative.getAdvertiserName());

            if (subtitleTextView != null) {
                subtitleTextView.setText(facebookNative.getAdBodyText());
            }

            actionButton.setText(facebookNative.getAdCallToAction());

            hasIcon = facebookNative.getAdIcon() != null;
        }

        // Ad choices appear only when the layout has a container for them and the ad has an icon.
        if (adIconViewContainer != null && hasIcon) {
            AdOptionsView adOptionsView = new AdOptionsView(context, facebookNativeAd, (NativeAdLayout)view);

            adOptionsView.setSingleIcon(true);
            adIconViewContainer.setVisibility(View.VISIBLE);
            adIconViewContainer.removeAllViews();
            adIconViewContainer.addView(adOptionsView);
        }

        List<View> clickableViews = new ArrayList<>();
        // The call-to-action button is clickable in every case.
        clickableViews.add(actionButton);

        boolean enableOnlyButtonClickable = false;
        // A true presenter setting wins. Otherwise the server list decides: ["ALL"] (any case,
        // first entry only) or a list containing "Facebook" means button-only, while ["Admob"]
        // leaves all views clickable.
        if (adConfig != null && AdConfigHelper.isOnlyButtonClickable(adConfig.getAdPresenterId(), "Facebook", false)) {
            enableOnlyButtonClickable = true;
        } else {
            ServerParams serverParams = AdConfigHelper.getServerParams();
            if (serverParams != null) {
                String[] onlyButtonClickableVendorList = serverParams.getStringArray("OnlyButtonClickableVendorList", null);
                if (onlyButtonClickableVendorList != null && onlyButtonClickableVendorList.length > 0) {
                    // 通配
                    if (onlyButtonClickableVendorList[0].equalsIgnoreCase("ALL")) {
                        enableOnlyButtonClickable = true;
                    } else {
                        // 指定 Facebook
                        if (ArrayUtils.contains(onlyButtonClickableVendorList, "Facebook")) {
                            enableOnlyButtonClickable = true;
                        }
                    }
                }
            }
        }

        // Unless the button alone is clickable, the media, icon, title and body views that exist
        // are clickable too.
        if (!enableOnlyButtonClickable) {
            if (mediaView != null) {
                clickableViews.add(mediaView);
            }
            if (iconView != null) {
                clickableViews.add(iconView);
            }
            if (titleTextView != null) {
                clickableViews.add(titleTextView);
            }
            if (subtitleTextView != null) {
                clickableViews.add(subtitleTextView);
            }
        }

        // A full NativeAd registers both media and icon views.
        if(isNativeAd){
            ((com.facebook.ads.NativeAd) facebookNativeAd).registerViewForInteraction(view, mediaView, iconView, clickableViews);
        } else {
            // A banner ad registers only one of them: the icon when there is no media view,
            // otherwise the media view.
            if (mediaView == null) {
                ((NativeBannerAd) facebookNativeAd).registerViewForInteraction(view, iconView, clickableViews);
            } else {
                ((NativeBannerAd) facebookNativeAd).registerViewForInteraction(view, mediaView, clickableViews);
            }
        }

    }

}
