/*
 * Shows an already-loaded mix ad, native or banner, full screen in its own activity. start() parks
 * the presenter in a static weak reference and launches this activity, or the transparent subclass
 * for Container_4, with layout extras. onCreate picks a layout from those extras, takes the
 * presenter out of the static slot, renders the ad view through the presenter's placement,
 * attaches it to fl_ad_container and wires up show callbacks. The activity finishes on the close
 * button, on an AdCloseEvent from EventBus, or early when the presenter, provider or rendered view
 * is missing; onDestroy then forwards onAdClosed to the provider's listener.
 */
package com.welvelix.common.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import com.welvelix.common.Logger;

import lib.core.common.ad.entity.AdRequestInfo;

import lib.core.common.ad.placement.AdPlacement;

import lib.core.common.ad.presenter.AdRenderCallback;
import lib.core.common.ad.presenter.MixAdPresenter;

import lib.core.common.ad.provider.AdProvider;
import lib.core.common.ad.provider.BannerAdProvider;
import lib.core.common.ad.provider.InterstitialAdProvider;
import lib.core.common.ad.provider.NativeAdProvider;
import lib.core.common.ad.provider.listener.BannerAdListener;
import lib.core.common.ad.provider.listener.InterstitialAdListener;
import lib.core.common.ad.provider.listener.NativeAdListener;
import lib.core.common.ad.provider.data.NativeAdData;

import lib.core.common.config.RemoteConfig;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MixInterstitialActivity extends ThemedBaseActivity {

    private static final Logger gDebug = new Logger("MixInterstitialActivity");

    public static final String KEY_NATIVE_LAYOUT_TYPE = "native_layout_type";
    public static final String KEY_CONTAINER_LAYOUT_TYPE = "container_layout_type";
    /**
     * Hand-off slot between start() and onCreate. Because it is a WeakReference, the presenter can
     * be collected before the activity starts, which onCreate treats as a failure. onCreate clears
     * it as soon as it reads it, so each start() hands its presenter to one activity.
     */
    public static WeakReference<MixAdPresenter> sTempAdPresenter;

    /**
     * Set in onCreate from the hand-off slot and nulled in onDestroy; stays null when the hand-off
     * failed, which the transparent subclass checks after super.onCreate.
     */
    public MixAdPresenter mAdPresenter;

    @Nullable
    private RemoteConfig getAdParams() {
        AdProvider adProvider = mAdPresenter.getLoadedProvider();
        if (adProvider == null) {
            return null;
        }

        AdRequestInfo requestInfo = adProvider.getAdRequestInfo();
        if (requestInfo == null) {
            return null;
        }

        return requestInfo.adParams;
    }

    @Override
    public void onBackPressed() {
        RemoteConfig adParams = getAdParams();
        if (adParams != null) {
            // Back closes the ad unless the loaded provider's params set FinishByBackKey to false;
            // a missing key or missing params keep the default of closing.
            boolean finishByBackKey = adParams.getBoolean("FinishByBackKey", true);
            if (!finishByBackKey) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation, matching the zero animation used when the ad was opened.
        overridePendingTransition(0, 0);
    }

    public static void start(Context context, MixAdPresenter adPresenter, String nativeLayoutType, String containerLayoutType) {
        Intent intent;
        // Container_4 selects the transparent subclass, which always inflates layout 4; this check
        // ignores case, unlike the switch in getLayoutResId.
        if (containerLayoutType != null && containerLayoutType.equalsIgnoreCase("Container_4")) {
            intent = new Intent(context, MixInterstitialTransparentActivity.class);
        } else {
            intent = new Intent(context, MixInterstitialActivity.class);
        }
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_NATIVE_LAYOUT_TYPE, nativeLayoutType);
        intent.putExtra(KEY_CONTAINER_LAYOUT_TYPE, containerLayoutType);

        // Stored before startActivity because onCreate runs later and reads this slot; a second
        // start() before then replaces the presenter.
        sTempAdPresenter = new WeakReference<>(adPresenter);

        context.startActivity(intent);

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * The container type wins over the native type: container "Container_3" gives layout 3
     * whatever the native type, while an empty container with native "Native_6" also gives layout
     * 3. Unknown container names fall back to layout 1.
     */
    public int getLayoutResId() {
        if (getIntent() == null) {
            return R.layout.activity_mix_interstitial_1;
        }

        String containerLayout = getIntent().getStringExtra(KEY_CONTAINER_LAYOUT_TYPE);
        if (!TextUtils.isEmpty(containerLayout)) {
            switch (containerLayout) {
                case "Container_2":
                    return R.layout.activity_mix_interstitial_2;
                case "Container_3":
                    return R.layout.activity_mix_interstitial_3;
                case "Container_4":
                    return R.layout.activity_mix_interstitial_4;
                default:
                    return R.layout.activity_mix_interstitial_1;
            }
        } else {
            return getLayoutResIdByNativeLayoutType();
        }
    }

    /**
     * Maps native types to the layouts their paired containers use: Native_4 to layout 2, Native_6
     * to layout 3, anything else, including a missing extra, to layout 1.
     */
    private int getLayoutResIdByNativeLayoutType() {
        String nativeLayout = getIntent().getStringExtra(KEY_NATIVE_LAYOUT_TYPE);
        if (TextUtils.isEmpty(nativeLayout)) {
            return R.layout.activity_mix_interstitial_1;
        }

        switch (nativeLayout) {
            case "Native_6":
                return R.layout.activity_mix_interstitial_3;
            case "Native_4":
                return R.layout.activity_mix_interstitial_2;
            default:
                return R.layout.activity_mix_interstitial_1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, which looks up the close button in it.
        setContentView(getLayoutResId());

        overridePendingTransition(0, 0);

        // setStatusBarColor exists from Lollipop (API 21); the strict greater-than check means API
        // 21 itself keeps the theme colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.GRAY);
        }

        initView();

        // Null when the activity was started without start(), or recreated after the slot was
        // cleared; the activity then closes at once.
        if (sTempAdPresenter == null) {
            gDebug.error("sTempViewData is null", null);
            finish();
            return;
        }
        mAdPresenter = sTempAdPresenter.get();
        sTempAdPresenter = null;
        boolean succeeded = false;
        if (mAdPresenter == null) {
            gDebug.error("mAdPresenter is null", null);
            finish();
            return;
        }

        AdProvider adProvider = mAdPresenter.getLoadedProvider();
        if (adProvider == null) {
            MixAdPresenter.gDebug.error("Failed to get loaded provider", null);
        } else {
            // Native providers either build their own view, or have the placement inflate its
            // template, bind the native data and pass the template views to processViews; either
            // way the result becomes mAdView.
            if (adProvider instanceof NativeAdProvider) {
                NativeAdProvider nativeAdProvider = (NativeAdProvider) adProvider;
                AdPlacement adViewHelper = mAdPresenter.mNativeAdPlacement;
                adViewHelper.adProviderInfo = nativeAdProvider.adProviderInfo;

                // Turns false only when native data is missing, so the null-view error below is
                // not logged on top of the data error.
                boolean viewProcessed = true;
                if (nativeAdProvider.rendersOwnView()) {
                    mAdPresenter.mAdView = nativeAdProvider.processViews(this, null);
                } else {
                    NativeAdData nativeAdData = nativeAdProvider.nativeAdData;
                    if (nativeAdData == null) {
                        MixAdPresenter.gDebug.error("Native ad data is null, cancel show ad", null);
                        viewProcessed = false;
                    } else {
                        adViewHelper.inflateView(this, null);
                        adViewHelper.bindData(this, nativeAdData);
                        mAdPresenter.mAdView = nativeAdProvider.processViews(this, adViewHelper.getNativeAdViews());
                    }
                }

                if (viewProcessed) {
                    if (mAdPresenter.mAdView == null) {
                        MixAdPresenter.gDebug.error("The view return by processViews is null. ", null);
                    } else {
                        succeeded = true;
                    }
                }
            } else if (adProvider instanceof BannerAdProvider) {
                BannerAdProvider provider = (BannerAdProvider) adProvider;
                mAdPresenter.mBannerAdPlacement.adProviderInfo = provider.adProviderInfo;
                View bannerView = provider.getAdView(this);
                mAdPresenter.mAdView = bannerView;
                if (bannerView == null) {
                    MixAdPresenter.gDebug.error("adView of bannerAdProvider is null, cancel show ad", null);
                } else {
                    succeeded = true;
                }
            } else {
                // Providers of other types are accepted without building a view here; the mAdView
                // check below decides whether they go on.
                succeeded = true;
            }
        }

        if (!succeeded) {
            gDebug.error("Failed to render ad view", null);
            finish();
            return;
        }

        // For providers of other types this depends on whatever mAdView the presenter already
        // holds.
        if (mAdPresenter.mAdView == null) {
            gDebug.error("Failed to get adView from sTempAdPresenter", null);
            finish();
            return;
        }

        // Show Ad
        ViewGroup adViewContainer = findViewById(R.id.fl_ad_container);
        // From here on, missing pieces are only logged and the activity stays open; a provider of
        // an unknown type leaves the container empty.
        AdProvider loadedProvider = mAdPresenter.getLoadedProvider();
        if (loadedProvider == null) {
            MixAdPresenter.gDebug.debug("Loaded Provider is null");
        } else {
            if (mAdPresenter.mAdView == null) {
                MixAdPresenter.gDebug.debug("mAdView is null");
            }
            if (loadedProvider instanceof NativeAdProvider) {
                AdPlacement nativeAdPlacement = mAdPresenter.mNativeAdPlacement;
                if (nativeAdPlacement == null) {
                    MixAdPresenter.gDebug.debug("mNativeAdPlacement is null");
                } else {
                    nativeAdPlacement.showAdView(this, mAdPresenter.mAdView, adViewContainer);
                }
            } else if (loadedProvider instanceof BannerAdProvider) {
                AdPlacement bannerAdPlacement = mAdPresenter.mBannerAdPlacement;
                if (bannerAdPlacement == null) {
                    MixAdPresenter.gDebug.debug("mBannerAdPlacement is null");
                } else {
                    bannerAdPlacement.showAdView(this, mAdPresenter.mAdView, adViewContainer);
                }
            } else {
                MixAdPresenter.gDebug.debug("Unknown provider type: " + loadedProvider);
            }
        }

        // Add event listener
        AdProvider shownProvider = mAdPresenter.getLoadedProvider();
        // Native providers get a render callback tied to this activity and the presenter; banner
        // providers are told they were shown right away.
        if (shownProvider == null) {
            MixAdPresenter.gDebug.debug("Loaded Provider is null");
        } else if (shownProvider instanceof NativeAdProvider) {
            if (mAdPresenter.mNativeAdPlacement == null) {
                MixAdPresenter.gDebug.debug("mNativeAdPlacement is null");
            } else {
                ((NativeAdProvider) shownProvider).registerRenderCallback(this, new AdRenderCallback(mAdPresenter, this));
            }
        } else if (shownProvider instanceof BannerAdProvider) {
            ((BannerAdProvider) shownProvider).notifyShown();
        } else {
            MixAdPresenter.gDebug.debug("Unknown provider type: " + shownProvider);
        }
        // Registered only after setup succeeded; from then on any AdCloseEvent on the default bus
        // closes the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Tells the loaded provider's listener the ad closed however the activity ended, including
        // an early finish after a failed render. Interstitial, native and banner providers each
        // hold their own listener type, hence the three branches.
        if (mAdPresenter != null) {
            AdProvider provider = mAdPresenter.getLoadedProvider();
            if (provider instanceof InterstitialAdProvider) {
                InterstitialAdProvider adProvider = (InterstitialAdProvider) provider;
                InterstitialAdListener listener = adProvider.adListener;
                if (listener != null) {
                    listener.onAdClosed();
                }
            } else if (provider instanceof NativeAdProvider) {
                NativeAdProvider nativeAdProvider = (NativeAdProvider) provider;
                NativeAdListener listener = nativeAdProvider.adListener;
                if (listener != null) {
                    listener.onAdClosed();
                }
            } else if (provider instanceof BannerAdProvider) {
                BannerAdProvider bannerAdProvider = (BannerAdProvider) provider;
                BannerAdListener listener = bannerAdProvider.adListener;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }
        // Dropped before super.onDestroy so this activity no longer holds the presenter.
        mAdPresenter = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        ImageView ivClose = findViewById(R.id.btn_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdCloseEventReceived(MixAdPresenter.AdCloseEvent event) {
        finish();
    }
}
