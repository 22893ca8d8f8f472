/*
 * Splash screen that loads and shows a splash ad, then opens a target activity described by intent
 * extras. onCreate reads the extras and skips straight to the target when ads can't load.
 * Otherwise it loads once AdManager is ready and any requested runtime permissions are granted.
 * doLoadAd builds a SplashAdPresenter whose listener shows the ad on load and moves on after
 * failure, close, or a return from a clicked ad. A 4-second load limit and a 6-second show limit
 * bound the stay, and startTargetActivity is the only place the activity finishes itself.
 */
package com.welvelix.common.ad;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import com.welvelix.common.Logger;

import lib.core.common.util.PackageUtils;

import lib.core.common.ad.AdShowPolicy;
import app.ads.core.AdManager;

import lib.core.common.ad.entity.AdRequest2;

import lib.core.common.ad.presenter.AdPresenter;
import lib.core.common.ad.presenter.AdDisplayCallback;
import lib.core.common.ad.presenter.AdType;
import lib.core.common.ad.presenter.SplashAdPresenter;
import lib.core.common.ad.presenter.listener.AdListener;

import lib.core.common.ad.provider.AdProvider;
import lib.core.common.ad.provider.SplashAdProvider;

import lib.core.common.ad.tracker.AdTracker;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.util.ArrayList;

public class SplashAdActivity extends ThemedBaseActivity {

    /**
     * Request code for the runtime permission prompt, matched in onRequestPermissionsResult.
     */
    private static final int ACTIVITY_RESULT_REQUEST_PERMISSION = 1024;

    private static final String KEY_AD_CLICKED = "ad_clicked";

    /**
     * Extras describing the activity opened after the splash. open() sets none of them; without a
     * target class name the splash just finishes.
     */
    public static final String KEY_TARGET_CLASS_NAME = "target_class_name";
    public static final String KEY_TARGET_INTENT_BUNDLE = "target_intent_bundle";
    public static final String KEY_TARGET_INTENT_ACTION = "target_intent_action";
    public static final String KEY_TARGET_INTENT_FLAGS = "target_intent_flags";
    public static final String KEY_BOTTOM_LOGO_RES_ID = "bottom_logo_res_id";
    public static final String KEY_AD_PRESENTER_STR = "ad_presenter_str";
    public static final String KEY_REQUEST_PERMISSIONS = "request_permissions";

    /**
     * MAX_LOAD_DURATION caps the wait for a load and is also the minimum stay after a failed load;
     * MAX_SHOW_DURATION is how long a loaded ad stays before the target opens.
     */
    private static final long MAX_LOAD_DURATION = 4 * 1000L;
    private static final long MAX_SHOW_DURATION = 6 * 1000L;

    public static final Logger gDebug = new Logger("SplashActivity");

    /**
     * Set from SystemClock.currentThreadTimeMillis right after loading is requested; while it is
     * 0, finishAndStartNextActivity does not wait.
     */
    private long mLoadAdTime;

    private String mTargetClassName;
    private Bundle mTargetIntentBundle;
    private String mTargetIntentAction;
    /**
     * -1 means no flags were given; only values of 0 or more replace the target intent's flags.
     */
    private int mTargetIntentFlags = -1;
    @DrawableRes
    private int mBottomLogResId;
    private Handler mHandler;
    private String mAdPresenterStr;
    private ArrayList<String> mPermissionList;

    /**
     * Restored from saved state so a recreated splash still knows the ad was clicked; onResume
     * uses it to move on once the user returns.
     */
    public boolean mAdClicked;
    public boolean mPaused;

    private SplashAdPresenter mSplashAdPresenter;

    /**
     * Starts for result only with an Activity and a positive request code; a non-activity context
     * gets NEW_TASK. The listener must be null, since any other value throws NullPointerException.
     */
    public static void open(Context context,
                            int requestCode,
                            String adPresenterStr,
                            SplashAdListener listener,
                            @DrawableRes int bottomLogResId,
                            ArrayList<String> requestPermissions) {
        Intent intent = new Intent(context, SplashAdActivity.class);
        intent.putExtra(KEY_BOTTOM_LOGO_RES_ID, bottomLogResId);
        if (listener != null) {
            throw new NullPointerException();
        }
        intent.putExtra(KEY_AD_PRESENTER_STR, adPresenterStr);
        intent.putStringArrayListExtra(KEY_REQUEST_PERMISSIONS, requestPermissions);
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static class SplashAdListener {
    }

    /**
     * Back is ignored, so the splash can't be left before it opens the target.
     */
    @Override
    public void onBackPressed() {
        // Do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_open_ad);

        mHandler = new Handler();

        mTargetClassName = getIntent().getStringExtra(KEY_TARGET_CLASS_NAME);
        mTargetIntentBundle = getIntent().getBundleExtra(KEY_TARGET_INTENT_BUNDLE);
        mTargetIntentAction = getIntent().getStringExtra(KEY_TARGET_INTENT_ACTION);
        mTargetIntentFlags = getIntent().getIntExtra(KEY_TARGET_INTENT_FLAGS, -1);
        mBottomLogResId = getIntent().getIntExtra(KEY_BOTTOM_LOGO_RES_ID, 0);
        mAdPresenterStr = getIntent().getStringExtra(KEY_AD_PRESENTER_STR);
        mPermissionList = getIntent().getStringArrayListExtra(KEY_REQUEST_PERMISSIONS);

        if (savedInstanceState != null) {
            mAdClicked = savedInstanceState.getBoolean(KEY_AD_CLICKED);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.GRAY);
        }

        initView();

        // Without ads the target opens at once, with no minimum wait.
        if (!PackageUtils.canLoadAd(this)) {
            finishAndStartNextActivity(false);
            return;
        }


        // Only one delay is used: if AdManager is still not ready after 500 ms, loadAd proceeds
        // anyway.
        if (!AdManager.getInstance().initialized) {
            // Ad manager not initialized yet, delay loading by 500 millis.
            new Handler().postDelayed(this::loadAd, 500);
        } else {
            loadAd();
        }
    }

    private void loadAd() {
        // Runtime permissions exist from Marshmallow (API 23); below that, loading starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermissionAndLoadAd();
        } else {
            doLoadAd();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermissionAndLoadAd() {
        if (mPermissionList == null || mPermissionList.isEmpty()) {
            doLoadAd();
            return;
        }

        // Only permissions not yet granted are requested; with two listed and one granted, the
        // prompt asks for one. When none remain, the ad loads at once.
        ArrayList<String> needRequestPermissions = new ArrayList<>();
        for (String requestPermission : mPermissionList) {
            if (checkSelfPermission(requestPermission) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissions.add(requestPermission);
            }
        }
        if (needRequestPermissions.size() == 0) {
            doLoadAd();
        } else {
            String[] permissions = new String[needRequestPermissions.size()];
            needRequestPermissions.toArray(permissions);
            requestPermissions(permissions, ACTIVITY_RESULT_REQUEST_PERMISSION);
        }
    }

    private void doLoadAd() {
        // Destroys any presenter from an earlier call before a new one replaces it.
        if (mSplashAdPresenter != null) {
            mSplashAdPresenter.destroy(this);
        }

        final AdManager adManager = AdManager.getInstance();

        SplashAdPresenter splashAdPresenter = null;
        String adPresenterString = mAdPresenterStr;

        // A presenter is built only when the presenter name is enabled and at least one provider
        // is created. Otherwise mSplashAdPresenter ends up null and the target opens.
        if (adManager.isPresenterEnabled(adPresenterString)) {
            AdType adType = AdType.Splash;
            AdRequest2 adRequest = new AdRequest2(adPresenterString, adType);
            AdProvider[] adProviders = adManager.createAdProviders(getApplicationContext(), adRequest);
            int providerSize = adProviders == null ? 0 : adProviders.length;
            if (providerSize > 0) {
                Context context = getApplicationContext();
                splashAdPresenter = new SplashAdPresenter(context.getApplicationContext(), adRequest, adProviders);
            } else {
                AdManager.gDebug.error("Failed to get or create adProviders of Presenter: " + adRequest, null);
            }
        }

        mSplashAdPresenter = splashAdPresenter;

        if (mSplashAdPresenter == null) {
            gDebug.error("Cannot create splashAdPresenter", null);
            finishAndStartNextActivity(true);
            return;
        }

        ViewGroup adContainer = findViewById(R.id.fl_ad_container);
        mSplashAdPresenter.adContainer = adContainer;
        // Three minutes is handed to the presenter; the splash's own 4-second timer below ends the
        // screen first unless an ad is showing.
        mSplashAdPresenter.timeoutMillis = 180000L;

        mSplashAdPresenter.adListener = new AdListener() {
            @Override
            public void onAdLoaded(String providerName) {
                // The show steps run here inline: skip when the presenter is destroyed or policy
                // forbids showing, and require a loaded SplashAdProvider with a view. Then show
                // it, record provider and presenter impressions with the same timestamp, notify
                // the display callback and raise the provider's show count.
                if (!isFinishing()) {
                    AdPresenter adPresenter = mSplashAdPresenter;
                    Logger presenterLog = SplashAdPresenter.gDebug;
                    presenterLog.debug("==> showAd, AdPresenterEntity: " + adPresenter.adRequest);
                    if (adPresenter.destroyed) {
                        presenterLog.warn("Presenter is destroyed, cancel show Ad", null);
                    } else if (!AdShowPolicy.shouldShow(adPresenter.adRequest)) {
                        presenterLog.warn("Shouldn't show, cancel show Ad", null);
                    } else {
                        AdProvider adProvider = adPresenter.getLoadedProvider();
                        if (adProvider == null) {
                            presenterLog.error("No ad provider is loaded, cancel show ad", null);
                        } else if (!(adProvider instanceof SplashAdProvider)) {
                            presenterLog.error("Not SplashAdProvider", null);
                        } else {
                            presenterLog.debug("showAd for " + adPresenter.adRequest + ", loadedAdProvider: "
                                    + adProvider.getAdRequestInfo());
                            SplashAdProvider splashAdProvider = (SplashAdProvider) adProvider;
                            if (splashAdProvider.getAdView() == null) {
                                presenterLog.error("adView of splashAdProvider is null, cancel show ad", null);
                            } else {
                                splashAdProvider.showAd();
                                splashAdProvider.notifyShown();
                                long currentTimeMillis = System.currentTimeMillis();
                                AdTracker.getInstance().trackProviderShown(adPresenter.adRequest,
                                        adProvider.getAdRequestInfo(), currentTimeMillis);
                                AdTracker.getInstance().trackPresenterShown(adPresenter.adRequest, currentTimeMillis);
                                AdDisplayCallback displayCallback = adPresenter.displayCallback;
                                // The display callback must be a DefaultAdDisplayCallback, or the
                                // cast throws ClassCastException.
                                if (displayCallback != null) {
                                    ((AdPresenter.DefaultAdDisplayCallback) displayCallback).onAdShown();
                                }
                                AdTracker.getInstance().increaseShowCount(adProvider.getAdRequestInfo().providerKey);
                            }
                        }
                    }
                    // Posted whether or not the ad was actually shown, so the target opens 6
                    // seconds after any load.
                    mHandler.postDelayed(() -> finishAndStartNextActivity(true), MAX_SHOW_DURATION);
                }
            }

            @Override
            public void onAdFailedToLoad(String providerName) {
                gDebug.debug("onAdFailedToLoad, " + providerName);
                // Failures move on through the load wait, keeping the splash up for the rest of
                // MAX_LOAD_DURATION.
                finishAndStartNextActivity(true);
            }

            @Override
            public void onAdFailedToShow(String providerName) {
                gDebug.debug("onAdFailedToShow, " + providerName);
                finishAndStartNextActivity(true);
            }

            @Override
            public void onAdClosed() {
                Handler handler = new Handler();
                // Waits 500 ms before opening the target; if another path has already finished the
                // activity, the isFinishing check stops a second launch.
                handler.postDelayed(() -> startTargetActivity(), 500);
            }

            @Override
            public void onAdClicked() {
                SplashAdActivity.this.mAdClicked = true;
            }
        };

        mSplashAdPresenter.loadAd(this);
        // Recorded after loadAd returns, so on a first load a failure reported during loadAd sees
        // 0 and moves on without waiting.
        mLoadAdTime = SystemClock.currentThreadTimeMillis();

        // After 4 seconds, finishOnMaxDuration leaves a shown ad alone and otherwise opens the
        // target at once.
        mHandler.postDelayed(this::finishOnMaxDuration, MAX_LOAD_DURATION);
    }

    /**
     * With false, the target opens now. With true, it pads the time since mLoadAdTime up to
     * MAX_LOAD_DURATION: a difference of 1500 ms delays by 2500 ms. A difference of 0, a negative
     * one, 4000 or more, or an unset mLoadAdTime opens now.
     */
    public final void finishAndStartNextActivity(boolean waitLoadDurationAfterStart) {
        if (!isFinishing()) {
            Runnable nextActivityRunnable = this::startTargetActivity;

            if (!waitLoadDurationAfterStart) {
                nextActivityRunnable.run();
                return;
            }

            long now = SystemClock.currentThreadTimeMillis();
            long loadDuration = now - mLoadAdTime;
            if (mLoadAdTime > 0 && loadDuration > 0 && loadDuration < MAX_LOAD_DURATION) {
                new Handler().postDelayed(nextActivityRunnable, MAX_LOAD_DURATION - loadDuration);
            } else {
                nextActivityRunnable.run();
            }
        }
    }

    public void startTargetActivity() {
        if (!isFinishing()) {
            // Without a class name the splash only finishes; an unknown class name is logged and
            // likewise only finishes.
            if (mTargetClassName != null) {
                try {
                    Intent intent = new Intent(this, Class.forName(mTargetClassName));
                    if (mTargetIntentBundle != null) {
                        intent.putExtras(mTargetIntentBundle);
                    }
                    if (mTargetIntentAction != null) {
                        intent.setAction(mTargetIntentAction);
                    }
                    // setFlags replaces the intent's flags entirely; -1 leaves the defaults.
                    if (mTargetIntentFlags >= 0) {
                        intent.setFlags(mTargetIntentFlags);
                    }
                    startActivity(intent);

                    // Disable animation on start activity
                    overridePendingTransition(0, 0);
                } catch (ClassNotFoundException e) {
                    gDebug.error(null, e);
                }
            }

            finish();
        }
    }

    public void finishOnMaxDuration() {
        if (!isFinishing()) {
            final SplashAdPresenter splashAdPresenter = mSplashAdPresenter;
            // While an ad is showing, the show timer or the close callback ends the splash
            // instead.
            if (splashAdPresenter.adShown) {
                // Ad is showing, just wait
            } else {
                gDebug.debug("Reach max duration. Just finish splash");
                finishAndStartNextActivity(false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_AD_CLICKED, mAdClicked);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from a clicked ad opens the target at once instead of staying on the splash.
        if (mAdClicked) {
            finishAndStartNextActivity(false);
        }

        mPaused = false;
    }

    private void initView() {
        ImageView ivBottomImage = findViewById(R.id.iv_splash_bottom);
        // 0 means no logo extra was passed, so the image is hidden.
        if (mBottomLogResId != 0) {
            ivBottomImage.setImageResource(mBottomLogResId);
            ivBottomImage.setVisibility(View.VISIBLE);
        } else {
            ivBottomImage.setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial, or a result for another request code, skips the ad and opens the target
        // right away.
        if (requestCode == ACTIVITY_RESULT_REQUEST_PERMISSION
                && hasAllPermissionsGranted(grantResults)) {
            doLoadAd();
        } else {
            gDebug.error("Request permission failed.", null);
            finishAndStartNextActivity(false);
        }
    }

    /**
     * An empty array counts as all granted and lets the ad load.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }
}
