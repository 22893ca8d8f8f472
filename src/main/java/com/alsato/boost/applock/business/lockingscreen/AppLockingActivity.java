/*
 * Shows a full-screen lock over the package named in the launching intent and checks a PIN,
 * pattern or fingerprint against the config held by the LockingScreenManager singleton. On success
 * it finishes and posts a PackageUnlockedEvent carrying that package name. onCreate reads the
 * config and the intent extras, builds a LockingView wired to lockingViewCallback, and starts
 * fingerprint listening when the config enables it. The static isLockingScreenVisible flag is true
 * from onCreate until finish or onDestroy. EventBus events let other code close this screen or
 * restart its fingerprint listening while it stays open.
 */
package com.alsato.boost.applock.business.lockingscreen;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alsato.boost.applock.ui.activity.AppLockResetPasswordActivity;
import com.alsato.boost.applock.ui.view.FakeForceStopDialogView;

import com.alsato.boost.common.ui.activity.BaseActivity;
import com.alsato.boost.applock.business.AppLockManager;
import core.app.feature.lock.business.FingerprintHelper;
import com.alsato.boost.applock.business.PasswordHelper;
import app.lock.event.PackageUnlockedEvent;
import app.lock.screen.LockingScreenManager;
import app.lock.screen.ActivityLockingScreen.DismissLockingScreenEvent;
import app.lock.screen.ActivityLockingScreen.ShowLockingScreenEvent;
import lib.cleaner.app.applock.config.LockSettings;
import com.alsato.boost.applock.model.AppInfo;
import com.alsato.boost.applock.ui.view.LockingView;
import app.media.image.load.helper.AppIconLoader;
import lib.cleaner.app.applock.business.BreakInAlertManager;
import com.welvelix.common.Logger;
import com.toolkit.common.tracker.Analytics;
import app.fingerprint.FingerprintListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppLockingActivity extends BaseActivity {

    public static final Logger logger = Logger.create(AppLockingActivity.class);

    /**
     * Volatile so that reads from other threads see the latest value without locking.
     */
    public static volatile boolean isLockingScreenVisible = false;

    public String packageName;

    /**
     * Comes from the "disguise_lock_mode_enabled" extra, defaults to false, and is only passed on
     * to the view.
     */
    public boolean disguiseLockModeEnabled = false;

    public LockingView lockingView;

    /**
     * Set in onCreate, and every callback and startFingerprintIdentify read it, so none of them
     * may run before onCreate.
     */
    public LockingScreenManager.LockConfig launchLockingConfigData;

    @Override
    public void finish() {
        // Clearing the flag here as well as in onDestroy makes it drop as soon as the screen
        // starts to close, not only when the activity is torn down.
        isLockingScreenVisible = false;
        super.finish();
    }

    /**
     * Connects LockingView to this activity: it checks input against hashes in the config, binds
     * the icon and label for packageName, records wrong patterns, and handles menu actions.
     */
    public final LockingView.LockingViewCallback lockingViewCallback = new LockingView.LockingViewCallback() {
        public boolean isEnabled(LockingView view) {
            return launchLockingConfigData.enabled;
        }

        @Override
        public boolean shouldUnlockWithPassword(LockingView view, String pinCode) {
            String pinCodeHashInConfig = launchLockingConfigData.pinCodeHash;
            // A missing hash rejects every entry instead of throwing, and the problem is logged.
            if (pinCodeHashInConfig == null) {
                logger.error("mLaunchLockingConfigData.pinCodeHash is null", null);
                return false;
            }
            return PasswordHelper.verifyPinCode(pinCode, pinCodeHashInConfig);
        }

        @Override
        public boolean verifyPattern(LockingView view, String pattern) {
            String patternCodeHashInConfig = launchLockingConfigData.patternCodeHash;
            // Same rule as the PIN: without a stored pattern hash, no pattern can unlock.
            if (patternCodeHashInConfig == null) {
                logger.error("mLaunchLockingConfigData.patternCodeHash is null", null);
                return false;
            }
            return PasswordHelper.verifyPattern(pattern, patternCodeHashInConfig);
        }

        @Override
        public void bindBackground(LockingView view, ImageView imageView) {
            AppIconLoader.loadIcon(AppLockingActivity.this, packageName, imageView);
        }

        @Override
        public void bindTitleBar(LockingView view, ImageView imageView, TextView labelTextView) {
            AppIconLoader.loadIconAndName(AppLockingActivity.this, packageName, imageView, labelTextView);
        }

        @Override
        public void onPatternWrong(LockingView view, String password) {
            // Each wrong pattern is recorded with the package, the current lock type and the
            // attempted value.
            BreakInAlertManager.getInstance(getApplicationContext()).recordBreakIn(packageName, launchLockingConfigData.lockType, password);
        }

        @Override
        public void onUnlocked(LockingView view) {
            // Finishing before posting means isLockingScreenVisible is already false when
            // subscribers handle the unlock event.
            finish();
            // 发出解锁事件
            EventBus.getDefault().post(new PackageUnlockedEvent(packageName));
        }

        @Override
        public void onMenuCheckedChanged(LockingView view, int option, boolean value) {
            // Only option 4 is handled. It saves the hide-path setting in LockSettings and also
            // applies it to the open view, so the change shows without relaunching.
            if (option == 4) {
                LockSettings.getInstance(AppLockingActivity.this).setHidePatternPath(value);
                lockingView.setHidePatternPath(value);
            }
        }

        @Override
        public void onMenuItemClicked(LockingView view, int option) {
            // Option 1 opens the reset-password screen. Options 2 and 3 go to
            // AppLockManager.showLockingScreen, and only 3 passes this package name. Any other
            // option is ignored.
            switch (option) {
                // 重置密码
                case 1:
                    Intent intent = new Intent(AppLockingActivity.this, AppLockResetPasswordActivity.class);
                    startActivity(intent);
                    break;

                case 2:
                    AppLockManager.showLockingScreen(AppLockingActivity.this, 1, null, false);
                    break;

                case 3:
                    AppLockManager.showLockingScreen(AppLockingActivity.this, 3, packageName, false);
                    break;
            }
        }

        @Override
        public void bindFakeForceStop(FakeForceStopDialogView fakeDialog) {
            // The AppInfo is loaded only to get the app's label for the dialog message.
            AppInfo appInfo = new AppInfo(packageName);
            appInfo.load(AppLockingActivity.this);
            fakeDialog.setDialogMessage(getString(R.string.dialog_message_fake_force_stop, appInfo.label));
        }

        public void onRequestFingerprint() {
            // This has no effect when fingerprint is disabled in the config, because
            // startFingerprintIdentify checks that first.
            startFingerprintIdentify();
        }

        @Override
        public boolean isForgetPasswordAllowed(LockingView view) {
            return AppLockManager.getInstance(AppLockingActivity.this).isForgotPinEnabled();
        }

        @Override
        public void onDismiss() {
            // Dismissing the view is treated the same as pressing back.
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        // Back never returns to the locked app. It sends the user to the home screen and then
        // finishes. If starting home throws, the error is logged and this screen stays open, so
        // the app remains covered.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        try {
            startActivity(intent);
            finish();
        } catch (Exception e) {
            logger.error(null, e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isLockingScreenVisible = true;

        // The config must be read before the view is set up and before fingerprint listening
        // starts, because both use it.
        launchLockingConfigData = LockingScreenManager.getInstance(this).lockConfig;

        Intent intent = getIntent();
        packageName = intent.getStringExtra("package_name");
        disguiseLockModeEnabled = intent.getBooleanExtra("disguise_lock_mode_enabled", false);

        lockingView = new LockingView(this);
        lockingView.setFitsSystemWindows(false);
        lockingView.setDisguiseLockModeEnabled(disguiseLockModeEnabled);
        lockingView.setLockType(launchLockingConfigData.lockType);
        lockingView.setHidePatternPath(launchLockingConfigData.hidePatternPath);
        lockingView.setRandomPasswordKeyboard(launchLockingConfigData.randomPasswordKeyboard);
        lockingView.setFingerprintVisibility(launchLockingConfigData.fingerprintEnabled);
        lockingView.setLockingViewCallback(lockingViewCallback);
        lockingView.setVibrationFeedbackEnabled(launchLockingConfigData.vibrationFeedbackEnabled);
        // Listening can start before setContentView because the fingerprint callbacks only touch
        // lockingView, which already exists here.
        startFingerprintIdentify();

        setContentView(lockingView);

        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from being delivered to an activity that is being
        // destroyed.
        EventBus.getDefault().unregister(this);

        super.onDestroy();

        isLockingScreenVisible = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.getInstance().logScreen("activity_locking_screen");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Passing zero for both animations removes the transition when the screen leaves.
        overridePendingTransition(0, 0);
    }

    public final void startFingerprintIdentify() {
        // With fingerprint disabled, no listener is registered and only password or pattern can
        // unlock.
        if (launchLockingConfigData.fingerprintEnabled) {
            FingerprintHelper.getInstance(this).startListening(new FingerprintListener() {

                @Override
                public void onFailed() {
                    lockingView.shakeFingerprintViews();
                }

                @Override
                public void onError(int errorCode) {
                    // Only error code 1 gives feedback, a short too-many-tries toast. Other codes
                    // are ignored silently.
                    if (errorCode == 1) {
                        Toast.makeText(AppLockingActivity.this, getString(R.string.toast_try_too_many_with_fingerprint), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSucceeded() {
                    // Uses the same unlock path as onUnlocked: finish first, then post the event.
                    finish();
                    // 发出解锁事件
                    EventBus.getDefault().post(new PackageUnlockedEvent(packageName));
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissLockingScreenEvent(DismissLockingScreenEvent ignored) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReInitFingerprintEvent(ShowLockingScreenEvent ignored) {
        startFingerprintIdentify();
    }
}
