/*
 * Shows a feeds ad inside the layout's container. onCreate binds the container and builds a
 * presenter for a fixed ad position, loads the ad, and shows it once the presenter's listener
 * reports it loaded. Resume, pause, destroy and key events go to the presenter's current provider
 * only when it is a FeedsAdProvider; any other provider is logged and skipped. When the position
 * is disabled or no providers can be made, the presenter stays null and every override keeps only
 * the base behaviour.
 */
package com.welvelix.common.ad;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import com.welvelix.common.Logger;
import lib.core.common.ad.AdConfig;
import lib.core.common.ad.AdManager;
import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.presenter.AdType;
import lib.core.common.ad.presenter.FeedsAdPresenter;
import lib.core.common.ad.presenter.listener.AdListener;
import lib.core.common.ad.provider.AdProvider;
import lib.core.common.ad.provider.FeedsAdProvider;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Objects;

public class FeedsAdActivity extends ThemedBaseActivity {
    private static final Logger gDebug = new Logger(FeedsAdActivity.class.getSimpleName());

    private RelativeLayout mAdContainer;
    private FeedsAdPresenter mFeedsAdPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feeds_video);
        initView();
        loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mFeedsAdPresenter != null) {
            AdProvider adProvider = mFeedsAdPresenter.getAdProvider();
            // Another provider type is logged and the method returns, so nothing is forwarded.
            if (!(adProvider instanceof FeedsAdProvider)) {
                FeedsAdPresenter.gDebug.error("Unrecognized adProvider, cancel onResume. AdProvider: " + adProvider, null);
                return;
            }
            ((FeedsAdProvider) adProvider).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mFeedsAdPresenter != null) {
            AdProvider adProvider = mFeedsAdPresenter.getAdProvider();
            // Same check as onResume; super.onPause has already run whatever the outcome.
            if (!(adProvider instanceof FeedsAdProvider)) {
                FeedsAdPresenter.gDebug.error("Unrecognized adProvider, cancel onPause. AdProvider: " + adProvider, null);
                return;
            }
            ((FeedsAdProvider) adProvider).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mFeedsAdPresenter != null) {
            AdProvider adProvider = mFeedsAdPresenter.getAdProvider();
            if (!(adProvider instanceof FeedsAdProvider)) {
                // A provider of another type skips only its own onDestroy; the presenter is still
                // destroyed below in both cases.
                FeedsAdPresenter.gDebug.error("Unrecognized adProvider, cancel onDestroy. AdProvider: " + adProvider, null);
            } else {
                ((FeedsAdProvider) adProvider).onDestroy();
            }
            mFeedsAdPresenter.destroy(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFeedsAdPresenter != null) {
            AdProvider adProvider = mFeedsAdPresenter.getAdProvider();
            // The provider sees the key first. The base activity handles it when there is no
            // presenter, when the provider is of another type, or when the provider returns false.
            boolean handle = false;
            if (!(adProvider instanceof FeedsAdProvider)) {
                FeedsAdPresenter.gDebug.error("Unrecognized adProvider, cancel onKeyBackDown. " +
                        "AdProvider: " + adProvider, null);
            } else {
                handle = ((FeedsAdProvider) adProvider).onKeyDown(keyCode, event);
            }

            if (handle) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mAdContainer = (RelativeLayout) findViewById(R.id.cpu_video_container);
    }

    private void loadAd() {
        FeedsAdPresenter presenter = null;
        AdManager adManager = AdManager.getInstance();
        String adPosition = "F_Test";
        // When the position is disabled, nothing is built and the presenter stays null.
        if (adManager.isAdPresenterEnabled(adPosition)) {
            AdRequest2 adRequest = new AdRequest2(adPosition, AdType.Feeds);
            AdProvider[] adProviders = adManager.createAdProviders(getApplicationContext(), adRequest);
            // A null or empty provider array is logged and leaves the presenter null.
            if (adProviders != null && adProviders.length > 0) {
                AdConfig adConfig = adManager.adConfig;
                // A null adConfig on the manager throws NullPointerException here, before the
                // presenter is built.
                Objects.requireNonNull(adConfig);
                presenter = new FeedsAdPresenter(getApplicationContext(), adRequest, adProviders);
            } else {
                AdManager.gDebug.error("Failed to get or create adProviders of Presenter: " + adRequest, null);
            }
        }
        mFeedsAdPresenter = presenter;
        if (mFeedsAdPresenter == null) {
            gDebug.debug("FeedsAdPresenter is null");
            return;
        }
        mFeedsAdPresenter.adContainer = mAdContainer;
        mFeedsAdPresenter.loadAd(this);
        mFeedsAdPresenter.adListener = new AdListener() {

            @Override
            public void onAdLoaded(String message) {
                // A load that completes after the activity starts finishing is not shown.
                if (FeedsAdActivity.this.isFinishing()) {
                    return;
                }

                mFeedsAdPresenter.showAd(FeedsAdActivity.this);
            }
        };
    }
}
