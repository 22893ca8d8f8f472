/*
 * Shows a feeds video ad in the layout's container. onCreate builds a FeedsVideoAdPresenter for a
 * fixed ad position, attaches the container, and calls loadAd and then showAd at once, with no
 * load callback in between. Resume, pause, destroy and key events go to the presenter's provider
 * only when it is a FeedsVideoAdProvider; other providers are logged and skipped. If the position
 * is disabled or no providers can be made, the presenter stays null and only the base behaviour
 * remains.
 */
package com.welvelix.common.ad;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import lib.core.common.ad.AdConfig;
import lib.core.common.ad.AdManager;
import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.presenter.AdType;
import lib.core.common.ad.presenter.FeedsVideoAdPresenter;
import lib.core.common.ad.provider.AdProvider;
import lib.core.common.ad.provider.FeedsVideoAdProvider;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Objects;

public class FeedsVideoAdActivity extends ThemedBaseActivity {
    private RelativeLayout mVideoContainer;
    private FeedsVideoAdPresenter mFeedsVideoAdPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feeds_video);
        initView();
        fetchCPUVideo();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mFeedsVideoAdPresenter != null) {
            AdProvider adProvider = mFeedsVideoAdPresenter.getAdProvider();
            // Another provider type is logged and the method returns without forwarding.
            if (!(adProvider instanceof FeedsVideoAdProvider)) {
                FeedsVideoAdPresenter.gDebug.error("Unrecognized adProvider, cancel onResume. AdProvider: " + adProvider, null);
                return;
            }
            ((FeedsVideoAdProvider) adProvider).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mFeedsVideoAdPresenter != null) {
            AdProvider adProvider = mFeedsVideoAdPresenter.getAdProvider();
            // Same check as onResume; super.onPause has already run.
            if (!(adProvider instanceof FeedsVideoAdProvider)) {
                FeedsVideoAdPresenter.gDebug.error("Unrecognized adProvider, cancel onPause. AdProvider: " + adProvider, null);
                return;
            }
            ((FeedsVideoAdProvider) adProvider).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mFeedsVideoAdPresenter != null) {
            AdProvider adProvider = mFeedsVideoAdPresenter.getAdProvider();
            // Only the provider's onDestroy is forwarded here; a provider of another type is
            // logged and left alone.
            if (!(adProvider instanceof FeedsVideoAdProvider)) {
                FeedsVideoAdPresenter.gDebug.error("Unrecognized adProvider, cancel onDestroy. AdProvider: " + adProvider, null);
            } else {
                ((FeedsVideoAdProvider) adProvider).onDestroy();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no presenter, every key goes straight to the base activity.
        if (mFeedsVideoAdPresenter == null) {
            return super.onKeyDown(keyCode, event);
        }
        AdProvider adProvider = mFeedsVideoAdPresenter.getAdProvider();
        // The base activity handles the key when the provider is of another type or returns false.
        boolean handle = false;
        if (!(adProvider instanceof FeedsVideoAdProvider)) {
            FeedsVideoAdPresenter.gDebug.error("Unrecognized adProvider, cancel onKeyBackDown. " +
                    "AdProvider: " + adProvider, null);
        } else {
            handle = ((FeedsVideoAdProvider) adProvider).onKeyDown(keyCode, event);
        }

        if (handle) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mVideoContainer = (RelativeLayout) findViewById(R.id.cpu_video_container);
    }

    private void fetchCPUVideo() {
        FeedsVideoAdPresenter presenter = null;
        AdManager adManager = AdManager.getInstance();
        String adPosition = "FV_Test";
        // When the position is disabled, nothing is built and the presenter stays null.
        if (adManager.isAdPresenterEnabled(adPosition)) {
            AdRequest2 adRequest = new AdRequest2(adPosition, AdType.FeedsVideo);
            AdProvider[] adProviders = adManager.createAdProviders(getApplicationContext(), adRequest);
            // A null or empty provider array is logged and leaves the presenter null.
            if (adProviders != null && adProviders.length > 0) {
                AdConfig adConfig = adManager.adConfig;
                // A null adConfig on the manager throws NullPointerException here, before the
                // presenter is built.
                Objects.requireNonNull(adConfig);
                presenter = new FeedsVideoAdPresenter(getApplicationContext(), adRequest, adProviders);
            } else {
                AdManager.gDebug.error("Failed to get or create adProviders of Presenter: " + adRequest, null);
            }
        }
        mFeedsVideoAdPresenter = presenter;
        if (mFeedsVideoAdPresenter == null) {
            return;
        }
        mFeedsVideoAdPresenter.adContainer = mVideoContainer;
        mFeedsVideoAdPresenter.loadAd(this);
        // showAd follows loadAd directly, with no check that loading has completed.
        mFeedsVideoAdPresenter.showAd(this);
    }
}
