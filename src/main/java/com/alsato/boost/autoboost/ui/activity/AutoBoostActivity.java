/*
 * Runs an automatic memory boost over a set of running apps and shows its animation, its result
 * and an ad. startAutoBoost passes the apps through the DataRepository singleton and the app-mode
 * flag through the intent; onCreate reads both on a fresh start and hands the apps to the bound
 * presenter. The presenter reports back through showBoostStart and showBoostComplete. When the
 * boosting view's animation ends, the result, a check mark and a count-down close button appear.
 * The overflow menu offers to disable auto boost, which stops the count-down, reveals a plain
 * close button and asks for confirmation in a dialog.
 */
package com.alsato.boost.autoboost.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.alsato.boost.autoboost.ui.presenter.AutoBoostPresenter;
import com.alsato.boost.autoboost.ui.view.CountDownCloseButton;
import com.alsato.boost.common.ui.activity.FCBaseActivity;
import com.alsato.boost.phoneboost.model.RunningApp;
import com.alsato.boost.phoneboost.ui.view.PhoneBoostingView;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import app.boost.core.autoboost.config.AutoBoostSettings;
import shared.feature.core.autoboost.ui.contract.BoostPresenter;
import shared.feature.core.autoboost.ui.contract.BoostView;
import app.boost.core.autoboost.ui.view.CountDownStarter;
import app.cleaner.core.main.reminder.UsageTracker;
import com.welvelix.common.util.DimensionUtils;
import com.welvelix.common.Logger;
import com.toolkit.common.tracker.Analytics;
import com.welvelix.common.ui.mvp.view.BindPresenter;
import app.lib.common.util.DataRepository;
import com.welvelix.common.util.FileSizeFormatter;
import app.ads.core.AdManager;
import lib.core.common.ads.presenter.AdPresenter2;
import lib.core.common.ads.presenter.listener.AdListener2;
import app.remoteconfig.condition.RemoteConfig;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 进行自动加速的界面
 */
@BindPresenter(AutoBoostPresenter.class)
public class AutoBoostActivity extends FCBaseActivity<BoostPresenter> implements BoostView,
        PhoneBoostingView.PhoneBoostingViewListener, CountDownCloseButton.CountDownCloseButtonListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Intent extra that selects whether the result is shown as an app count rather than as freed
     * memory.
     */
    private static final String INTENT_KEY_IS_APP_MODE = "auto_boost://is_app_mode";

    private static final Logger gDebug = Logger.create(AutoBoostActivity.class);

    /**
     * DataRepository key through which startAutoBoost hands the app collection to onCreate outside
     * the intent.
     */
    private static final String DATA_REPO_KEY_AUTO_BOOST_APPS = "auto_boost://apps";

    private static final String TAG_Disable_Auto_Boost_DialogFragment = "DisableAutoBoostDialogFragment";

    private PhoneBoostingView mPhoneBoostingView;
    private TextView mFreeTextView;
    private TextView mResultTextView;
    private ImageView mOkImageView;
    private CountDownCloseButton mCountDownCloseButton;
    private ImageView mCloseButton;
    private ImageView mDisableImageView;
    private PopupMenu mDisableMenu;
    private AdPresenter2 mAdPresenter;

    private boolean mIsAppMode;
    /**
     * Cleared once the disable menu item is chosen; after that the count-down is neither started
     * nor allowed to close the screen.
     */
    private boolean mShowCountDown = true;

    /**
     * Results from showBoostComplete, held until onAnimationFinished displays them.
     */
    private long mMemoryCleaned = 0;
    private int mAppsCleaned = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing zero for both animations turns off the window transition as the screen opens.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_auto_boost);

        // setupTitle must run before initView, because the popup menu built there anchors to the
        // image view that setupTitle finds.
        setupTitle();
        initView();

        // The boost and the ad start only on a fresh launch; after recreation mIsAppMode keeps its
        // false default and no new boost is started.
        if (savedInstanceState == null) {
            mIsAppMode = getIntent().getBooleanExtra(INTENT_KEY_IS_APP_MODE, false);
            //noinspection unchecked
            Collection<RunningApp> runningApps = (Collection<RunningApp>) DataRepository.getInstance().get(
                    DATA_REPO_KEY_AUTO_BOOST_APPS);
            getPresenter().startBoost(runningApps);

            showAd();
        }
    }

    private void setupTitle() {
        mDisableImageView = findViewById(R.id.iv_more);
        mDisableImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDisableMenu.show();
            }
        });
    }

    private void initView() {
        mPhoneBoostingView = findViewById(R.id.phone_boosting);
        mOkImageView = findViewById(R.id.iv_ok);
        mFreeTextView = findViewById(R.id.tv_free);
        mResultTextView = findViewById(R.id.tv_result);

        mCountDownCloseButton = findViewById(R.id.btn_countdown_close);
        mCloseButton = findViewById(R.id.btn_close);

        mDisableMenu = new PopupMenu(this, mDisableImageView);
        mDisableMenu.inflate(R.menu.disable);
        mDisableMenu.setOnMenuItemClickListener(this);

        mPhoneBoostingView.setPhoneBoostingViewListener(this);
        mCountDownCloseButton.setCountDownCloseButtonListener(this);
        // Tapping the count-down button closes the screen at once, without waiting for the
        // count-down to finish.
        mCountDownCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets the ad container's width to the screen width clamped between 360dp and 420dp. Its
     * height is a 16:9 area after a 10dp margin, plus 113dp below. At a density where 1dp equals
     * 1px, a 300px screen is raised to 360, giving 350*9/16 = 196 plus 113 = 309px; a 400px screen
     * gives 390*9/16 = 219 plus 113 = 332px.
     */
    private void setAdsContainerWidth(View adsContainer) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        int widthPixels = outMetrics.widthPixels;
        int maxAdWidth = DimensionUtils.dpToPx(this, 420);
        int minAdWidth = DimensionUtils.dpToPx(this, 360);
        if (widthPixels < minAdWidth) {
            widthPixels = minAdWidth;
        } else if (widthPixels > maxAdWidth) {
            widthPixels = maxAdWidth;
        }

        // Layout: margin + 16:9 content area + bottom height
        int adHeightPx = (widthPixels - DimensionUtils.dpToPx(this, 10)) * 9 / 16
                + DimensionUtils.dpToPx(this, 113);

        ViewGroup.LayoutParams adLayoutParams = adsContainer.getLayoutParams();
        adLayoutParams.width = widthPixels;
        adLayoutParams.height = adHeightPx;

        adsContainer.requestLayout();
    }

    /**
     * Destroys any earlier presenter first so only one is held, then loads the ad and shows it in
     * the container once it arrives.
     */
    private void showAd() {
        if (mAdPresenter != null) {
            mAdPresenter.destroy(this);
        }

        final LinearLayout adContainer = findViewById(R.id.ll_ad_container);
        setAdsContainerWidth(adContainer);
        // The container stays transparent unless a native ad loads, which switches it to the
        // content background color.
        adContainer.setBackgroundColor(getResources().getColor(R.color.transparent));

        mAdPresenter = AdManager.getInstance().createAdPresenter(this, "NB_AutoBoost");
        if (mAdPresenter == null) {
            gDebug.error("Create AdPresenter from AD_PRESENTER_AUTO_BOOST is null", null);
            return;
        }

        mAdPresenter.adListener = new AdListener2() {
            @Override
            public void onAdLoaded(String adType) {
                // An ad that loads after the screen began finishing is not shown.
                if (isFinishing()) {
                    return;
                }

                if (mAdPresenter != null) {
                    adContainer.setVisibility(View.VISIBLE);
                    if ("Native".equals(adType)) {
                        adContainer.setBackgroundColor(getResources().getColor(R.color.th_content_bg));
                    }
                    mAdPresenter.show(AutoBoostActivity.this, adContainer);
                } else {
                    gDebug.info("mAdPresenter is null");
                }
            }
        };
        mAdPresenter.loadAd(this);
    }

    /**
     * Confirmation dialog for turning auto boost off. The positive button disables the setting and
     * logs an analytics event with the page name; the negative button only closes the dialog.
     */
    public static class DisableAutoBoostDialogFragment extends ThinkDialogFragment<AutoBoostActivity> {
        public static DisableAutoBoostDialogFragment newInstance() {
            return new DisableAutoBoostDialogFragment();
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DialogBuilder builder = new DialogBuilder(getHostActivity());
            builder.setTitle(R.string.title_auto_boost);
            builder.messageRes = R.string.desc_disable_auto_boost;
            builder.setPositiveButton(R.string.disable, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AutoBoostActivity activity = getHostActivity();
                    // Nothing is changed or logged when the dialog has no host activity.
                    if (activity != null) {
                        AutoBoostSettings.setEnabled(getHostActivity(), false);

                        Analytics analytics = Analytics.getInstance();
                        Map<String, Object> params = new HashMap<>();
                        params.put("where", "AutoBoostPage");
                        analytics.logEvent("disable_auto_boost", params);
                    }
                }
            });
            builder.setNegativeButton(R.string.not_now, null);
            return builder.create();
        }

        @Override
        public void onStart() {
            // The negative button is recolored after super.onStart, once the dialog has been shown
            // and its buttons exist.
            super.onStart();
            Context context = getContext();
            if (context != null) {
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
            }
        }

    }

    /**
     * Exposes the activity itself as the context required by the BoostView contract.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showBoostStart() {
        mPhoneBoostingView.start();
    }

    @Override
    public void showBoostComplete(long memorySize, int appCount) {
        // Only stores the results here; onAnimationFinished shows them when the boosting animation
        // ends.
        mMemoryCleaned = memorySize;
        mAppsCleaned = appCount;

        UsageTracker.getInstance(this).record(1);
    }

    /**
     * In app mode with at least one app cleaned, shows a pluralized app count. Otherwise,
     * including app mode with zero apps, shows the freed memory formatted as a file size.
     */
    @Override
    public void onAnimationFinished(PhoneBoostingView view) {
        mResultTextView.setVisibility(View.VISIBLE);
        if (mIsAppMode && mAppsCleaned > 0) {
            mResultTextView.setText(getResources().getQuantityString(R.plurals.apps_count,
                    mAppsCleaned, mAppsCleaned));
        } else {
            mResultTextView.setText(FileSizeFormatter.formatFileSize(mMemoryCleaned));
        }
        mFreeTextView.setVisibility(View.VISIBLE);

        mOkImageView.setVisibility(View.VISIBLE);
        // Scales the check mark from 0 to full size over 500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                mOkImageView.setScaleX(value);
                mOkImageView.setScaleY(value);
            }
        });

        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

        // The count-down length comes from remote config, with 8000 ms when it is unset. Posting
        // the starter defers the start until the button's visibility change has been processed.
        if (mShowCountDown) {
            long countDownDuration = RemoteConfig.getInstance().getLong("app", "AutoBoostCountDownDuration", 8000);
            mCountDownCloseButton.setCountDownDuration(countDownDuration);
            mCountDownCloseButton.setVisibility(View.VISIBLE);
            mCountDownCloseButton.post(new CountDownStarter(mCountDownCloseButton));
        }
    }

    @Override
    public void onClose() {
        gDebug.info("CountDownButton onClose");
        if (mShowCountDown) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the boosting animation and the count-down, dismisses the popup and releases the ad
        // presenter before the base class tears down.
        mPhoneBoostingView.stop();

        mCountDownCloseButton.stopAnimation();

        if (mDisableMenu != null) {
            mDisableMenu.dismiss();
            mDisableMenu = null;
        }

        if (mAdPresenter != null) {
            mAdPresenter.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Choosing disable always cancels the count-down. If the button is still invisible, the
        // count-down is only kept from starting; otherwise it is stopped and hidden. The plain
        // close button then takes its place, and the dialog asks for confirmation.
        if (item.getItemId() == R.id.disable) {
            if (mCountDownCloseButton.getVisibility() == View.INVISIBLE) {
                mShowCountDown = false;
                gDebug.info("Do not startAnimation CountDown");
            } else {
                gDebug.info("Stop CountDown");
                mShowCountDown = false;
                mCountDownCloseButton.stopAnimation();
                mCountDownCloseButton.setVisibility(View.INVISIBLE);
            }

            mCloseButton.setVisibility(View.VISIBLE);

            DisableAutoBoostDialogFragment fragment = DisableAutoBoostDialogFragment.newInstance();
            fragment.show(getSupportFragmentManager(), TAG_Disable_Auto_Boost_DialogFragment);
        }
        // Returns true for every item, so every click counts as handled.
        return true;
    }


    /**
     * Stores the apps in the shared DataRepository map before launching, and onCreate reads them
     * back under the same key.
     */
    public static void startAutoBoost(Activity activity, boolean isAppMode, Collection<RunningApp> apps) {
        Intent intent = new Intent(activity, AutoBoostActivity.class);
        intent.putExtra(AutoBoostActivity.INTENT_KEY_IS_APP_MODE, isAppMode);
        DataRepository.getInstance().dataMap.put(DATA_REPO_KEY_AUTO_BOOST_APPS, apps);
        activity.startActivity(intent);
    }
}
