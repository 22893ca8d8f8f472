/*
 * Displays an already loaded native ad (ad, nativeAdLoader and nativeAdView inherited from the
 * base presenter) in a caller's container. showNativeAd inflates the caller's layout, binds its
 * child views to the slots of the SDK native view, swaps that layout in for the view's own root,
 * places the view in the container and dispatches a shown event. destroy releases the ad through
 * the loader and removes this presenter from NativeAdRegistry. Only ad is checked before showing;
 * nativeAdLoader and nativeAdView are used directly, so they must be set whenever ad is.
 */
package ads.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ads.core.AdManager;
import app.ads.core.CallbackList;
import app.ads.core.NativeAdRegistry;
import app.ads.core.NativeAdViewConfig;
import app.ads.util.NativeViewBinder;
import com.welvelix.common.Logger2;
import app.main.core.config.AdsHelper;
import app.main.core.feature.ads.AppAdsState;
import app.cleaner.core.common.PremiumHelper;
import com.applovin.mediation.MaxAd;
import alsato.cleaner.boost.privacy.antivirus.mini.R;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class NativeAdPresenter extends AdManager.NativePresenterBase<MaxAd, MaxNativeAdLoader, MaxNativeAdView> {
    public final AdManager adManager;
    public final CallbackList eventBus;

    public static final Logger2 logger = new Logger2("MaxNativeAdPresenter");

    public NativeAdPresenter(CallbackList eventBus) {
        this.eventBus = eventBus;
        adManager = AdManager.getInstance();
    }

    @Override
    public void showNativeAd(@NonNull final ViewGroup container, @NonNull final NativeAdViewConfig nativeAdViewConfig, @NonNull final String scene, final AdManager.NativeShowCallback callback) {
        AppAdsState appAdsState = (AppAdsState) adManager.delegate;
        if (PremiumHelper.isPremium(appAdsState.context) || AdsHelper.isAdsDisabled(appAdsState.context)) {
            logger.d("Skip showAd, should not show");
            if (callback != null) {
                callback.onShowFailed();
            }
            return;
        }

        // A missing ad and a premium or ads-disabled user both end with onShowFailed and return
        // before any view is touched.
        if (this.ad == null) {
            logger.e("Native Ad is not ready, fail to show", null);
            if (callback != null) {
                callback.onShowFailed();
            }
            return;
        }

        // The revenue listener and scene tag are set on the loader, not the view, and receive the
        // container and scene of this display.
        this.nativeAdLoader.setRevenueListener(new NativeRevenueListener(this, container, scene));
        this.nativeAdLoader.setLocalExtraParameter("scene", scene);

        Context context = container.getContext();
        MaxNativeAdView nativeAdView = this.nativeAdView;
        // Inflated with no parent, so its layout params come from the root it replaces below.
        View customView = View.inflate(context, nativeAdViewConfig.layoutId, null);
        // Each bind links the view with the config's id in the custom layout to the matching slot
        // of the SDK view: media, icon, title, advertiser, body, options and call to action.
        NativeViewBinder.bind(customView, nativeAdViewConfig.mediaViewId, nativeAdView.getMediaContentViewGroup());
        NativeViewBinder.bind(customView, nativeAdViewConfig.iconViewId, nativeAdView.getIconImageView());
        NativeViewBinder.bind(customView, nativeAdViewConfig.titleViewId, nativeAdView.getTitleTextView());
        NativeViewBinder.bind(customView, nativeAdViewConfig.advertiserViewId, nativeAdView.getAdvertiserTextView());
        NativeViewBinder.bind(customView, nativeAdViewConfig.bodyViewId, nativeAdView.getBodyTextView());
        NativeViewBinder.bind(customView, nativeAdViewConfig.optionsViewId, nativeAdView.getOptionsContentViewGroup());
        NativeViewBinder.bind(customView, nativeAdViewConfig.callToActionViewId, nativeAdView.getCallToActionButton());

        // replace the default root of the native ad view with the inflated custom layout
        ViewGroup root = nativeAdView.findViewById(R.id.v_root);
        // nativeAdView must contain a view with id v_root that has a parent; its layout params are
        // taken before removal and reapplied to customView so it fills the same place.
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        ViewGroup parent = (ViewGroup) root.getParent();
        parent.removeView(root);
        parent.addView(customView);
        customView.setLayoutParams(layoutParams);

        // Clearing first means a repeated show replaces the earlier ad view instead of stacking
        // it; the ad view spans the container's width and wraps its height.
        container.removeAllViews();
        container.addView(
                nativeAdView,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        // Dispatched once the view is attached, not when an impression is counted.
        eventBus.dispatch(new NativeShownEvent(scene));
    }

    @Override
    public void destroy() {
        if (nativeAdLoader != null) {
            // The loader is null-checked here but the ad is passed as it is.
            nativeAdLoader.destroy(ad);
        }
        NativeAdRegistry.getInstance().presenters.remove(this);
    }
}
