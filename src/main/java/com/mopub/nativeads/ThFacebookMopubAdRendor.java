/*
 * Renders Facebook native and native banner ads through the MoPub renderer interface. createAdView
 * inflates the configured layout, wraps it in a NativeAdLayout and keeps the context. renderAdView
 * relies on that earlier call, because it builds child views from the stored context and casts the
 * given view to NativeAdLayout. It fills the text views, adds icon, media and ad-options views,
 * picks the clickable views from presenter or remote settings, and registers the ad for
 * interaction. supports accepts only FacebookNative.a ads.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.mopub.common.Preconditions;

import sdk.shared.common.util.ArrayUtils;
import sdk.shared.common.TagLogger;
import sdk.shared.common.ads.callback.AdConfigSource;
import sdk.shared.common.ads.VendorUtils;
import sdk.shared.common.ads.view.AdIconView;
import sdk.shared.common.ads.binder.NativeViewBinder;
import sdk.shared.common.remoteconfig.RemoteConfig;

import java.util.ArrayList;

@Keep
public class ThFacebookMopubAdRendor implements MoPubAdRenderer<FacebookNative.a> {
    /**
     * Set by createAdView and read by renderAdView, so createAdView must run first.
     */
    public Context context;

    public NativeViewBinder viewBinder;
    public int layoutId;
    /**
     * May be null, in which case only the remote vendor list decides click behaviour.
     */
    public AdConfigSource configSource;

    public TagLogger logger = TagLogger.newInstance("ThFacebookMopubAdRendor");

    public ThFacebookMopubAdRendor(int layoutId, @NonNull NativeViewBinder nativeViewBinder, AdConfigSource configSource) {
        this.viewBinder = nativeViewBinder;
        this.layoutId = layoutId;
        this.configSource = configSource;
    }

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The layout is not attached to the parent, because it is placed inside the wrapper
        // instead.
        View mainAdView = layoutInflater.inflate(this.layoutId, parent, false);

        // The wrapper returned here is the view later passed to renderAdView, which is why that
        // method can cast it to NativeAdLayout.
        AdComponentFrameLayout adContainer = new NativeAdLayout(this.context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adContainer.addView(mainAdView, params);

        return adContainer;
    }

    @Override
    public void renderAdView(@NonNull View view, @NonNull FacebookNative.a ad) {
        ViewGroup adIconViewContainer = view.findViewById(viewBinder.iconContainerId);
        ViewGroup adChoiceViewContainer = view.findViewById(viewBinder.adChoiceContainerId);
        ViewGroup adMediaContainer = view.findViewById(viewBinder.mediaContainerId);
        TextView title = view.findViewById(viewBinder.titleTextViewId);
        TextView body = view.findViewById(viewBinder.bodyTextViewId);
        Button callToAction = view.findViewById(viewBinder.callToActionButtonId);

        AdIconView adIconView = null;
        if (adIconViewContainer != null) {
            adIconView = new AdIconView(context);

            adIconView.setGravity(Gravity.CENTER);
            adIconView.aspectRatioWidth = 16;
            adIconView.aspectRatioHeight = 9;
            // Clearing first keeps a reused container from gathering a second icon view on each
            // render.
            adIconViewContainer.removeAllViews();
            adIconViewContainer.addView(adIconView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        MediaView adMediaView = null;
        if(adMediaContainer != null) {
            adMediaView = new MediaView(context);
            adMediaContainer.removeAllViews();
            adMediaContainer.addView(adMediaView);
        }

        boolean isQualifiedAd = false;
        // Only NativeAd and NativeBannerAd are handled; any other type is logged and rendering
        // stops before anything is registered.
        NativeAdBase adBase = ad.e;
        if (adBase instanceof com.facebook.ads.NativeAd) {
            com.facebook.ads.NativeAd realNativeAd = (com.facebook.ads.NativeAd)adBase;
            //required
            title.setText(realNativeAd.getAdvertiserName());

            //optional
            if(body != null) {
                body.setText(realNativeAd.getAdBodyText());
            }
            callToAction.setText(realNativeAd.getAdCallToAction());
            // An ad counts as qualified only when it has an icon, and only a qualified ad gets the
            // ad-options view.
            isQualifiedAd = (realNativeAd.getAdIcon() != null);
        } else if (adBase instanceof NativeBannerAd) {
            NativeBannerAd realNativeBannerAd = (NativeBannerAd)adBase;

            //required
            title.setText(realNativeBannerAd.getAdvertiserName());

            //optional
            if(body != null) {
                body.setText(realNativeBannerAd.getAdBodyText());
            }
            callToAction.setText(realNativeBannerAd.getAdCallToAction());

            isQualifiedAd = (realNativeBannerAd.getAdIcon() != null);
        } else {
            logger.error("Unknown native ad");
            return;
        }

        if (adChoiceViewContainer != null && isQualifiedAd) {
            // The options view is tied to the wrapper layout, so the cast relies on the view
            // having come from createAdView.
            AdOptionsView adOptionsView = new AdOptionsView(context, adBase, (NativeAdLayout)view);
            adOptionsView.setSingleIcon(true);
            adChoiceViewContainer.setVisibility(View.VISIBLE);
            adChoiceViewContainer.removeAllViews();
            adChoiceViewContainer.addView(adOptionsView);
        }

        // The call-to-action button is always clickable; other views are added only when
        // button-only clicks are off.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(callToAction);
        boolean onlyClickCTA = true;

        // Fall back to the remote vendor list when the presenter does not force button-only clicks
        if (configSource == null || !VendorUtils.isOnlyButtonClickable(configSource.getAdPresenter(), "Facebook", false)) {
            RemoteConfig remoteConfig = VendorUtils.getRemoteConfig();
            String[] vendorList;
            // A missing remote config, a missing list or an empty list turns button-only clicks
            // off. For example, ["ALL"] or ["Other", "Facebook"] keeps button-only clicks, while
            // ["Other"] makes the icon, media, title and body clickable too.
            onlyClickCTA = remoteConfig != null
                    && (vendorList = remoteConfig.provider.getStringArray(remoteConfig.section, "OnlyButtonClickableVendorList", null)) != null
                    && vendorList.length > 0
                    && (vendorList[0].equalsIgnoreCase("ALL") || ArrayUtils.contains(vendorList, "Facebook"));
        }

        if(!onlyClickCTA) {
            // Each optional view is added only if it exists, so a layout without an icon or media
            // container still registers cleanly.
            if (adIconView != null) {
                clickableViews.add(adIconView);
            }
            if (adMediaView != null) {
                clickableViews.add(adMediaView);
            }
            if (title != null) {
                clickableViews.add(title);
            }
            if (body != null) {
                clickableViews.add(body);
            }
        }

        // NativeAd registration takes both the icon and the media view.
        if (adBase instanceof com.facebook.ads.NativeAd) {
            ((com.facebook.ads.NativeAd) adBase).registerViewForInteraction(view, adIconView, adMediaView, clickableViews);
        } else {
            // Only NativeBannerAd reaches this branch, since unknown types returned earlier.
            NativeBannerAd nativeBannerAd = (NativeBannerAd)adBase;
            // A banner registers with a single image view: the icon when one was created,
            // otherwise the media view, which may also be null.
            if (adIconView == null) {
                nativeBannerAd.registerViewForInteraction(view, adMediaView, clickableViews);
            } else {
                nativeBannerAd.registerViewForInteraction(view, adIconView, clickableViews);
            }
        }
    }

    @Override
    public boolean supports(@NonNull BaseNativeAd nativeAd) {
        // A null ad is rejected before the type test.
        Preconditions.checkNotNull(nativeAd);
        return nativeAd instanceof FacebookNative.a;
    }

}
