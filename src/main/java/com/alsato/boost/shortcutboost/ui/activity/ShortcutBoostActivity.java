/*
 * Runs a one-tap phone boost through a presenter, plays a boosting animation, then shows either
 * the amount freed or an "already healthy" result, with an ad below it. onCreate builds the views
 * and, only on a fresh start, calls loadData. loadData hides the old result, asks the presenter to
 * start, and loads a new ad. The presenter answers through the view callbacks. showBoostComplete
 * only stores the figures, and onAnimationFinished later displays them, so the figures must arrive
 * before the animation ends. onNewIntent repeats the whole cycle, replacing the previous ad
 * presenter each time.
 */
package com.alsato.boost.shortcutboost.ui.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsato.boost.common.ui.activity.FCBaseActivity;
import com.alsato.boost.phoneboost.ui.view.PhoneBoostingView;
import com.alsato.boost.shortcutboost.ui.presenter.ShortcutBoostPresenter;

import app.cleaner.core.main.reminder.UsageTracker;
import lib.app.main.shortcutboost.ui.activity.CloseButtonClickListener;
import lib.cleaner.app.shortcutboost.ui.contract.IShortcutBoostPresenter;
import lib.cleaner.app.shortcutboost.ui.contract.IShortcutBoostView;
import com.welvelix.common.util.DimensionUtils;
import com.welvelix.common.Logger;
import com.welvelix.common.util.FileSizeFormatter;
import app.ads.core.AdManager;
import lib.core.common.ads.presenter.AdPresenter2;
import lib.core.common.ads.presenter.listener.AdListener2;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

@com.welvelix.common.ui.mvp.view.RequiresPresenter(ShortcutBoostPresenter.class)
public class ShortcutBoostActivity extends FCBaseActivity<IShortcutBoostPresenter> implements IShortcutBoostView, PhoneBoostingView.PhoneBoostingViewListener {
    private static final Logger gDebug = Logger.createLogger(ShortcutBoostActivity.class);

    private PhoneBoostingView mPhoneBoostingView;
    private ImageView mOkImageView;
    private TextView mResultTextView;
    private View mFreedMemoryView;
    private View mAlreadyHealthyView;

    /**
     * Results from showBoostComplete are held here until the boosting animation finishes and
     * onAnimationFinished renders them.
     */
    private boolean mIsAppMode = false;
    private long mMemoryCleaned = 0;
    private int mAppsCleaned = 0;

    private AdPresenter2 mAdPresenter;
    private View mResultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations suppresses the window transition when the activity opens.
        overridePendingTransition(0, 0);

        setContentView(R.layout.activity_shortcut_boost);
        initView();

        // After a recreation the boost is not restarted, so a restored activity does not boost
        // twice.
        if (savedInstanceState == null) {
            loadData();
        }

        UsageTracker.getInstance(this).record(1);
    }

    @Override
    public void onDestroy() {
        // The boost animation is stopped and the ad presenter released before the base class tears
        // down. Nulling the presenter also makes a late onAdLoaded callback do nothing.
        mPhoneBoostingView.stopBoostAnimation();
        if (mAdPresenter != null) {
            mAdPresenter.destroy(this);
            mAdPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadData();
    }

    private void initView() {
        mPhoneBoostingView =  findViewById(R.id.phone_boosting);
        mOkImageView =  findViewById(R.id.iv_ok);
        mResultView = findViewById(R.id.ll_result_view);
        mResultTextView =  findViewById(R.id.tv_result);
        mFreedMemoryView =  findViewById(R.id.ll_freed_memory);
        mAlreadyHealthyView =  findViewById(R.id.tv_already_healthy);

        ImageView closeImageView =  findViewById(R.id.btn_close);
        closeImageView.setOnClickListener(new CloseButtonClickListener(this));

        mPhoneBoostingView.setPhoneBoostingViewListener(this);
    }

    private void loadData() {
        // Hiding the result first keeps a result from an earlier run invisible while a repeated
        // boost animates.
        mResultView.setVisibility(View.GONE);
        getPresenter().startBoost();

        showAd();
    }

    @Override
    public void showBoostStart() {
        mPhoneBoostingView.startBoostAnimation();
    }

    @Override
    public void showBoostComplete(boolean isAppMode, long memoryCleaned, int appsCleaned) {
        mIsAppMode = isAppMode;
        mMemoryCleaned = memoryCleaned;
        mAppsCleaned = appsCleaned;
    }

    @Override
    public void showAlreadyHealthy() {
        mResultView.setVisibility(View.VISIBLE);
        mFreedMemoryView.setVisibility(View.GONE);
        mAlreadyHealthyView.setVisibility(View.VISIBLE);
        playResultViewAnimation();
    }

    @Override
    public void onAnimationFinished(PhoneBoostingView view) {
        // App mode with at least one app shows a plural count, so 3 apps gives the apps_count
        // quantity string for 3. Otherwise the freed memory is formatted as a size, even when it
        // is 0.
        if (mIsAppMode && mAppsCleaned > 0) {
            Resources resources = getResources();
            mResultTextView.setText(resources.getQuantityString(R.plurals.apps_count, mAppsCleaned, mAppsCleaned));
        } else {
            mResultTextView.setText(FileSizeFormatter.formatSize(mMemoryCleaned));
        }

        mResultView.setVisibility(View.VISIBLE);
        mFreedMemoryView.setVisibility(View.VISIBLE);
        mAlreadyHealthyView.setVisibility(View.GONE);
        playResultViewAnimation();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void playResultViewAnimation() {
        // Scales the OK icon from 0 to full size over 500 ms, easing in and out.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mOkImageView.setScaleX(value);
            mOkImageView.setScaleY(value);
        });
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    private void setAdsContainerWidth(View adsContainer) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;

        // we want Ads width(adsWidth) to:
        // - maximum to 420dp
        // - minimum to 360dp
        // - (360dp ~ 420dp), adsWidth equals displayWidth
        int prefMaxWidth = DimensionUtils.dpToPx(this, 420);
        int prefMinWidth = DimensionUtils.dpToPx(this, 360);
        // With 2 px per dp, the bounds are 720 and 840 px. A 1080 px display gives min(1080, 840)
        // = 840, while a 600 px display is raised to 720, wider than the screen itself.
        int containerWidth = (displayWidth < prefMinWidth)? prefMinWidth : Math.min(displayWidth, prefMaxWidth);

        // horizontal margin: marginStart + marginEnd
        int horizontalMargin = DimensionUtils.dpToPx(this, 10);
        int mediaWidth = containerWidth - horizontalMargin;

        // The media area is 16:9. For example, 840 − 20 = 820 px wide gives 820 * 9 / 16 = 461 px
        // high after integer division.
        int height = mediaWidth * 9 / 16;

        // 113 dp is added below the media area, so in the 2 px per dp example the container ends
        // up 461 + 226 = 687 px tall.
        int extraHeight = DimensionUtils.dpToPx(this, 113);

        int adContainerHeight = extraHeight + height;

        ViewGroup.LayoutParams adTextureLayoutParams = adsContainer.getLayoutParams();
        adTextureLayoutParams.width = containerWidth;
        adTextureLayoutParams.height = adContainerHeight;
        adsContainer.requestLayout();
    }

    private void showAd() {

        // Any ad from an earlier loadData, such as one started from onNewIntent, is destroyed
        // before a new presenter replaces it.
        if (mAdPresenter != null) {
            mAdPresenter.destroy(this);
        }

        final LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_ad_container);
        // The container stays transparent until an ad loads, and gets a content background only
        // for the "Native" provider.
        adContainer.setBackgroundColor(getResources().getColor(R.color.transparent));

        setAdsContainerWidth(adContainer);

        mAdPresenter = AdManager.getInstance().createAdPresenter(this, "NB_OneTapBoost");
        // If no presenter is created, the screen simply shows no ad and the boost flow carries on.
        if (mAdPresenter == null) {
            gDebug.error("Create AdPresenter from AD_PRESENTER_ONE_TAP_BOOST is null", null);
            return;
        }
        mAdPresenter.adListener = new AdListener2() {
            @Override
            public void onAdLoaded(String providerEntity) {
                // A load that completes while the activity is finishing, or after onDestroy nulled
                // mAdPresenter, is ignored so that nothing is shown into a dying window.
                if (ShortcutBoostActivity.this.isFinishing()) {
                    return;
                }

                if (mAdPresenter != null) {
                    adContainer.setVisibility(View.VISIBLE);
                    if ("Native".equals(providerEntity)) {
                        adContainer.setBackgroundColor(getResources().getColor(R.color.th_content_bg));
                    }

                    mAdPresenter.showAd(ShortcutBoostActivity.this, adContainer);

                    gDebug.debug("llAdContainer width: " + DimensionUtils.pxToDp(getContext(), adContainer.getWidth()) + ", height: " + DimensionUtils.pxToDp(getContext(), adContainer.getHeight()));
                } else {
                    gDebug.debug("mAdPresenter is null");
                }
            }
        };
        mAdPresenter.loadAd(this);
    }
}
