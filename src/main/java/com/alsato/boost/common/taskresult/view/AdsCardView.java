/*
 * Shows one ad inside a task-result card and keeps the card hidden until the ad is ready. loadAd
 * reads the presenter id from the card's data, toggles a remove-ads button from remote config,
 * creates a presenter and registers a listener before starting the load. When the load finishes,
 * the ad is shown at once if at least DELAY_TO_SHOW_AD milliseconds have passed since loadAd
 * began, otherwise a retry is posted for the remaining time. mTimeWhenStartLoad and mAdPresenter
 * are shared between loadAd, the listener and destroy, and setData must be called before loadAd.
 */
package com.alsato.boost.common.taskresult.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alsato.boost.main.ui.activity.FCLicenseUpgradeActivity;

import shared.app.base.common.taskresult.model.AdsCardData;
import shared.app.base.common.taskresult.view.AdShowRetryRunnable;
import com.welvelix.common.Logger;
import shared.framework.core.ads.AdConfigProvider;
import shared.framework.core.ads.AdManager;
import shared.framework.core.ads.presenter.AdPresenter2;
import shared.framework.core.ads.presenter.listener.AdListener2;
import shared.framework.core.ads.presenter.listener.AdListenerAdapter;
import shared.framework.core.ads.presenter.listener.AdListenerUtils;
import shared.framework.core.config.RemoteConfig;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class AdsCardView extends TaskResultCardView<AdsCardData> {

    private static final Logger gDebug = Logger.forClass(AdsCardView.class);

    public final Context mContext;
    public ViewGroup mAdContainer;
    public AdPresenter2 mAdPresenter;

    private static final int DELAY_TO_SHOW_AD = 1000;

    private long mTimeWhenStartLoad = 0;

    private View mRemoveAdView;

    public AdsCardView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AdsCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public AdsCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        // The inflated card is attached below with MATCH_PARENT width (-1) and WRAP_CONTENT height
        // (-2).
        View cardView = View.inflate(mContext, R.layout.view_task_result_ads_card_view, null);
        mAdContainer = cardView.findViewById(R.id.v_ad_container);
        mRemoveAdView = cardView.findViewById(R.id.remove_ads_view);
        mRemoveAdView.setOnClickListener(view -> {
            if (mContext != null) {
                FCLicenseUpgradeActivity.showLicenseUpgradePage(mContext, "AdsCardView");
            }
        });

        // Hidden by default; loadAd shows it only when remote config enables it for this presenter
        // id.
        mRemoveAdView.setVisibility(View.GONE);

        addView(cardView, new ViewGroup.LayoutParams(-1, -2));
    }

    @Override
    public void load() {
        // Do nothing, should call loadAd() to load its own ads
    }

    /**
     * Records the start time first, because onAdLoaded measures the show delay from it.
     */
    public void loadAd() {
        mTimeWhenStartLoad = SystemClock.elapsedRealtime();
        // The card stays hidden until an ad is actually shown, and also stays hidden if no
        // presenter can be created.
        setVisibility(View.GONE);
        // A second call releases the previous presenter before replacing it.
        if (mAdPresenter != null) {
            mAdPresenter.destroy(mContext);
        }

        AdsCardData data = getData();

        // Loading requires setData to have been called with non-null data, since the presenter id
        // comes from it.
        if (data == null) {
            throw new IllegalStateException("Data is not set.");
        }

        RemoteConfig config = AdConfigProvider.getConfig();
        // Looks up the boolean under the key path ShowRemoveAdsButton plus the presenter id,
        // defaulting to false; a null config also hides the button.
        mRemoveAdView.setVisibility(config != null && config.getBoolean(new String[]{"ShowRemoveAdsButton", data.adPresenterId}, false) ? View.VISIBLE : View.GONE);

        mAdPresenter = AdManager.getInstance().createPresenter(mContext, data.adPresenterId);
        // No presenter for this id means nothing is loaded and the card remains hidden.
        if (mAdPresenter == null) {
            return;
        }

        mAdPresenter.adListener = new AdListener2() {
            @Override
            public void onAdLoadFailed(String s) {
                AdListenerUtils.onAdLoadFailed(this, s);
            }

            @Override
            public void onAdClicked() {
                AdListenerAdapter.onAdClicked(this);
            }

            @Override
            public void onAdLoaded(String s) {
                if (mContext == null || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
                    // The host is gone, there is nothing to show the ad in
                    return;
                }

                // Copies the field to a local so the rest of the callback works on one presenter.
                AdPresenter2 adPresenter = mAdPresenter;
                if (adPresenter == null) {
                    gDebug.debug("mAdPresenter is null");
                    return;
                }

                // Example: loadAd at 5000 ms elapsed and onAdLoaded at 5400 ms gives 400, which is
                // not over 1000, so a retry is posted after 600 ms. At exactly 1000 ms the retry
                // is posted with a 0 ms delay.
                long currentTime = SystemClock.elapsedRealtime();
                if (currentTime - mTimeWhenStartLoad > DELAY_TO_SHOW_AD) {
                    if (mContext instanceof Activity) {
                        // The card is made visible just before the presenter fills mAdContainer.
                        setVisibility(View.VISIBLE);
                        adPresenter.show((Activity) mContext, mAdContainer);
                    } else {
                        setVisibility(View.VISIBLE);
                        adPresenter.show(mContext, mAdContainer);
                    }
                } else {
                    // Wait until DELAY_TO_SHOW_AD has passed since loading started
                    AdShowRetryRunnable retryRunnable = new AdShowRetryRunnable(this);
                    postDelayed(retryRunnable, DELAY_TO_SHOW_AD - (currentTime - mTimeWhenStartLoad));
                }
            }

            @Override
            public void onAdShown() {
                AdListenerUtils.onAdShown(this);
            }

            @Override
            public void onAdClosed() {
                // Closing the ad hides the whole card again.
                setVisibility(GONE);
            }

            @Override
            public void onAdFailedToShow(String s) {
                AdListenerUtils.onAdFailedToShow(this, s);
            }

            @Override
            public void onAdImpression() {
                AdListenerUtils.onAdImpression(this);
            }
        };

        // Load starts only after the listener is set, so every callback of this load reaches it.
        mAdPresenter.load(mContext);
    }

    @Override
    public void destroy() {
        // Resetting the start time means a late onAdLoaded computes a large elapsed time and shows
        // without waiting.
        mTimeWhenStartLoad = 0;
        if (mAdPresenter != null) {
            mAdPresenter.destroy(mContext);
        }
    }
}
