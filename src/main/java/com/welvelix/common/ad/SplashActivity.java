/*
 * Shows a full-screen splash ad before launching a target activity named in the launching intent,
 * then finishes itself. onCreate reads the target and display extras, goes straight to the target
 * when there is no network, and otherwise (after a 500 ms wait if the ad manager is not ready)
 * runs an optional runtime permission request and then loads the ad. finishSplash is the single
 * exit: it starts the target with the stored bundle, action and flags and finishes, either at once
 * or after a minimum display time counted from when the ad load began. adClicked survives
 * recreation so that returning from a clicked ad ends the splash.
 */
package com.welvelix.common.ad;

import android.annotation.TargetApi;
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
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ThinkyLogger;
import com.welvelix.common.ad.data.AdDataController;
import com.welvelix.common.ad.model.ShowAdResult;
import com.welvelix.common.ad.presenter.AdPresenterListener;
import com.welvelix.common.ad.presenter.SplashAdPresenter;
import com.welvelix.common.ad.presenter.callback.SplashAdCallback;
import com.welvelix.common.ad.provider.AdProvider;
import com.welvelix.common.ad.provider.SplashAdProvider;
import com.welvelix.common.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Show a Splash Ad. Finish in 3 seconds if there is no response.
 * Use extra key 'target_class_name' to indicate the target Activity name.
 *
 * Use extra key 'bottom_logo_res_id' to indicate the bottom logo of the splash.
 */
public class SplashActivity extends FragmentActivity {

    private ThinkyLogger logger = ThinkyLogger.createLogger("SplashActivity");

    private static final String EXTRA_TARGET_CLASS_NAME = "target_class_name";
    private static final String EXTRA_BOTTOM_LOGO_RES_ID = "bottom_logo_res_id";
    private static final String EXTRA_AD_PRESENTER_STR = "ad_presenter_str";
    private static final String EXTRA_TARGET_INTENT_BUNDLE = "target_intent_bundle";
    private static final String EXTRA_TARGET_INTENT_FLAGS = "target_intent_flags";
    private static final String EXTRA_TARGET_INTENT_ACTION = "target_intent_action";
    private static final String EXTRA_REQUEST_PERMISSIONS = "request_permissions";

    private static final String KEY_AD_CLICKED = "ad_clicked";

    /**
     * Fully qualified class name resolved by reflection in finishSplash; when null the splash just
     * finishes without starting anything.
     */
    private String targetClassName;
    private Bundle targetBundle;
    /**
     * -1 means no flags extra was given, and the target intent keeps its default flags.
     */
    private int targetFlags = -1;
    private String targetAction;
    /**
     * Resource id of the bottom logo; 0 hides the logo view.
     */
    private int bottomLogoResId;
    private String adPresenterName;

    /**
     * Permissions requested before loading the ad on API 23 and above; null or empty skips the
     * request.
     */
    private ArrayList<String> requestPermissionList;

    /**
     * Set when the ad is clicked and saved in the instance state, so the next onResume finishes
     * the splash even after the activity is recreated.
     */
    private boolean adClicked;
    private boolean paused;

    private SplashAdPresenter splashAdPresenter;
    /**
     * Taken right after the load starts; 0 means no load began, which finishSplash treats as no
     * wait.
     */
    private long splashStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        targetClassName = getIntent().getStringExtra(EXTRA_TARGET_CLASS_NAME);
        targetBundle = getIntent().getBundleExtra(EXTRA_TARGET_INTENT_BUNDLE);
        targetAction = getIntent().getStringExtra(EXTRA_TARGET_INTENT_ACTION);
        targetFlags = getIntent().getIntExtra(EXTRA_TARGET_INTENT_FLAGS, -1);
        bottomLogoResId = getIntent().getIntExtra(EXTRA_BOTTOM_LOGO_RES_ID, 0);
        adPresenterName = getIntent().getStringExtra(EXTRA_AD_PRESENTER_STR);

        requestPermissionList = getIntent().getStringArrayListExtra(EXTRA_REQUEST_PERMISSIONS);

        if (savedInstanceState != null) {
            adClicked = savedInstanceState.getBoolean(KEY_AD_CLICKED);
        }

        // The status bar colour is applied only on API 22 and above.
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().setStatusBarColor(Color.GRAY);
        }

        ImageView bottomLogo = findViewById(R.id.iv_splash_bottom);
        if (bottomLogoResId != 0) {
            bottomLogo.setImageResource(bottomLogoResId);
            bottomLogo.setVisibility(View.VISIBLE);
        } else {
            bottomLogo.setVisibility(View.GONE);
        }

        // With no network the target starts immediately, without the minimum display time.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            finishSplash(false);
            return;
        }

        // Readiness is checked once; after 500 ms startSplash runs whether or not the manager
        // became ready.
        if (!AdManager.getInstance().ready) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSplash();
                }
            }, 500);

            return;
        }

        startSplash();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_AD_CLICKED, adClicked);
        super.onSaveInstanceState(outState);
    }

    /**
     * Back is consumed without calling super, so the user cannot leave the splash this way.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // A clicked ad ends the splash as soon as the activity comes back to the foreground, with
        // no minimum wait.
        if (adClicked) {
            finishSplash(false);
        }

        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        paused = true;
    }

    /**
     * On API 23 and above runtime permissions come first; requestRequiredPermissions calls
     * loadAndShowAd itself when nothing is missing, and onRequestPermissionsResult does so after a
     * full grant.
     */
    private void startSplash() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRequiredPermissions();
        } else {
            loadAndShowAd();
        }
    }

    private void loadAndShowAd() {
        // Any earlier presenter is detached before a new one replaces it.
        if (splashAdPresenter != null) {
            splashAdPresenter.detach(this);
        }

        splashAdPresenter = AdManager.getInstance().createSplashAdPresenter(this, adPresenterName);
        if (splashAdPresenter == null) {
            logger.warn("Cannot create splashAdPresenter");
            finishSplash(true);
            return;
        }

        splashAdPresenter.adContainer = (ViewGroup) findViewById(R.id.fl_ad_container);
        // 180 seconds; the 3 second check posted below ends the splash much sooner if nothing has
        // loaded.
        splashAdPresenter.adTimeout = 180 * 1000;
        splashAdPresenter.callback = new SplashAdCallback() {
            @Override
            public void onAdClicked() {
                adClicked = true;
            }

            @Override
            public void onAdLoaded(String id) {
                // The callback can arrive after the splash has already left, and then it does
                // nothing.
                if (isFinishing()) {
                    return;
                }
                SplashAdPresenter presenter = splashAdPresenter;
                SplashAdPresenter.logger.debug("showAd, Presenter: " + presenter.adPresenterStr);
                ShowAdResult result = new ShowAdResult();
                // A destroyed presenter returns without calling finishSplash, unlike the
                // rejections below.
                if (presenter.destroyed) {
                    SplashAdPresenter.logger.info("Presenter is destroyed, cancel show Ad");
                    return;
                }
                // Each rejection from here on calls finishSplash(true), so the splash still stays
                // up until 3 seconds after the load began.
                if (!AdShowPolicy.shouldShow(presenter.adPresenterStr)) {
                    SplashAdPresenter.logger.info("Shouldn't show, cancel show Ad");
                    finishSplash(true);
                    return;
                }
                AdProvider adProvider = presenter.getLoadedAdProvider();
                if (adProvider == null) {
                    SplashAdPresenter.logger.warn("No ad provider is loaded, cancel show ad");
                    finishSplash(true);
                    return;
                }
                if (!(adProvider instanceof SplashAdProvider)) {
                    SplashAdPresenter.logger.warn("Not SplashAdProvider");
                    finishSplash(true);
                    return;
                }
                SplashAdPresenter.logger.debug("showAd for " + presenter.adPresenterStr + ", loadedAdProvider: " + adProvider.getAdProviderEntity());
                SplashAdProvider splashAdProvider = (SplashAdProvider) adProvider;
                if (splashAdProvider.getAdView() == null) {
                    SplashAdPresenter.logger.warn("adView of splashAdProvider is null, cancel show ad");
                    finishSplash(true);
                    return;
                }
                // Once every check passes, one timestamp is recorded for both the provider and the
                // presenter, then the listener and optional debug toast fire; the splash is not
                // finished here.
                result.showInfo = splashAdProvider.getShowInfo();
                long currentTimeMillis = System.currentTimeMillis();
                AdDataController.getInstance().recordProviderShowTime(presenter.adPresenterStr, adProvider.getAdProviderEntity(), currentTimeMillis);
                AdDataController.getInstance().recordPresenterShowTime(presenter.adPresenterStr, currentTimeMillis);
                AdPresenterListener listener = presenter.adPresenterListener;
                if (listener != null) {
                    listener.onAdShown();
                }
                AdDataController.getInstance().recordAdShown(adProvider.getAdProviderEntity().key);
                if (AdDataController.getInstance().isDebugToastEnabled()) {
                    Toast.makeText(presenter.context, adProvider.getAdProviderEntity().name, Toast.LENGTH_LONG).show();
                }
                result.success = true;
            }

            @Override
            public void onAdFailed() {
                finishSplash(true);
            }
        };
        // The load starts before the start time is taken and before the timeout check is posted.
        splashAdPresenter.load(this);

        splashStartTime = SystemClock.currentThreadTimeMillis();

        // Maybe there is no response about onAdLoaded or onAdFailed. Just finish it
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                // Only an unloaded presenter is given up on; a loaded one keeps the splash open
                // past 3 seconds.
                if (!splashAdPresenter.isLoaded()) {
                    logger.debug("Reach max duration. Just finish splash");
                    finishSplash(false);
                }
            }
        }, 3000);
    }

    private void finishSplash(boolean shortPass) {
        if (isFinishing()) {
            return;
        }

        final Runnable finishRunnable = new Runnable() {
            @Override
            public void run() {
                // Needed because the runnable may run after a delay, when another path has already
                // finished the activity.
                if (isFinishing()) {
                    return;
                }

                // A class that cannot be found is logged and the splash still finishes.
                if (targetClassName != null) {
                    try {
                        Class targetClass = Class.forName(targetClassName);
                        Intent intent = new Intent(SplashActivity.this, targetClass);
                        if (targetBundle != null) {
                            intent.putExtras(targetBundle);
                        }

                        if (targetAction != null) {
                            intent.setAction(targetAction);
                        }

                        // setFlags replaces the intent's flags rather than adding to them, and a
                        // negative value keeps the defaults.
                        if (targetFlags >= 0) {
                            intent.setFlags(targetFlags);
                        }

                        startActivity(intent);
                        // Passing 0 for both animations switches to the target without a
                        // transition.
                        overridePendingTransition(0, 0);
                    } catch (ClassNotFoundException e) {
                        logger.error(e);
                    }
                }

                finish();
            }
        };

        if (!shortPass) {
            finishRunnable.run();
            return;
        }

        // Both readings come from SystemClock.currentThreadTimeMillis. Example: 1200 ms elapsed
        // gives a post delay of 3000 - 1200 = 1800 ms; a start time of 0, a non-positive interval,
        // or 3000 ms or more runs the finish at once.
        long currentTime = SystemClock.currentThreadTimeMillis();
        long interval = currentTime - splashStartTime;
        if (splashStartTime <= 0 || interval <= 0 || interval >= 3000) {
            finishRunnable.run();
            return;
        }

        new Handler().postDelayed(finishRunnable, 3000 - interval);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestRequiredPermissions() {
        if (requestPermissionList == null || requestPermissionList.isEmpty()) {
            loadAndShowAd();
            return;
        }

        List<String> permissionToRequestList = new ArrayList<>();
        // Only permissions not yet granted are requested; if all are already held the ad loads
        // with no dialog.
        for (String permission : requestPermissionList) {
            int result = checkSelfPermission(permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionToRequestList.add(permission);
            }
        }

        if (permissionToRequestList.size() == 0) {
            loadAndShowAd();
            return;
        }

        String[] permissionToRequest = new String[permissionToRequestList.size()];
        permissionToRequestList.toArray(permissionToRequest);

        // 1024 is the request code matched in onRequestPermissionsResult.
        requestPermissions(permissionToRequest, 1024);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1024) {
            boolean allGranted = true;
            // An empty grantResults array leaves allGranted true, so the ad is loaded in that case
            // too.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }

            if (allGranted) {
                loadAndShowAd();
                return;
            }
        }

        // Any denial, or a result for another request code, ends the splash immediately without
        // the minimum wait.
        logger.warn("Request permission failed.");

        finishSplash(false);
    }
}
