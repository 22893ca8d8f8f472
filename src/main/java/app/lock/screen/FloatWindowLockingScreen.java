/*
 * Shows the lock screen as a full-screen overlay window added through WindowManager. The overlay
 * holds a LockingView that calls back through lockingViewCallback to check a PIN or pattern,
 * record wrong attempts and react to unlock or menu choices. rootView is the shared state that
 * marks the overlay as shown, and showLockingScreen will not build a second one while it is set.
 * An unlock may open the break-in alert screen, then tears down the overlay and fingerprint state
 * through dismissLockingScreen and posts PackageUnlockedEvent. The constructor refuses to run off
 * the UI thread.
 */
package app.lock.screen;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsato.boost.applock.business.lockingscreen.FingerprintActivity;
import com.alsato.boost.applock.ui.activity.AppLockResetPasswordActivity;
import com.alsato.boost.applock.ui.activity.BreakInAlertsAfterUnlockActivity;
import com.alsato.boost.applock.ui.view.FakeForceStopDialogView;

import com.welvelix.common.Logger2;
import com.toolkit.common.tracker.Analytics;
import app.media.image.load.helper.AppIconLoader;
import app.suite.main.applock.db.AppLockDatabase;
import com.alsato.boost.applock.business.AppLockManager;
import lib.cleaner.app.applock.business.BreakInAlertManager;
import core.app.feature.lock.business.FingerprintHelper;
import app.suite.main.applock.lock.PasswordVerifier;
import app.lock.event.PackageUnlockedEvent;
import com.alsato.boost.applock.model.AppInfo;
import app.suite.main.applock.prefs.AppLockPreferences;
import com.alsato.boost.applock.ui.view.LockingView;
import app.main.core.lib.tools.app.holder.AppHolder;
import app.suite.main.common.util.DialogUtils;

import com.welvelix.common.CrashReporter;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import org.greenrobot.eventbus.EventBus;

public class FloatWindowLockingScreen implements LockingScreen {
    public static final Logger2 logger = Logger2.create(FloatWindowLockingScreen.class);

    public Context context;

    public LockingView lockingView;

    public String packageName;

    /**
     * Set while a removal is pending on the main handler, so repeated dismiss calls during the
     * delay post only one removal.
     */
    public boolean dismissScheduled = false;

    /**
     * Copied from the manager's singleton in createLockingView; showFingerprintUnlock and the
     * callbacks read it, so they assume a view has been created at least once.
     */
    public LockingScreenManager.LockConfig lockConfig;

    public ViewGroup rootView;

    /**
     * Same object installed as FingerprintActivity's static callback; both references are cleared
     * in dismissLockingScreen.
     */
    public FingerprintActivity.FingerprintCallback fingerprintCallback;

    public boolean disguiseLockModeEnabled = false;


    /**
     * Root of the overlay window; it wraps the LockingView and catches the back key itself,
     * because an overlay window has no activity to receive onBackPressed.
     */
    public class FloatWindowRootView extends FrameLayout {

        public LockingView lockingView;

        public FloatWindowRootView(Context context) {
            super(context);
            lockingView = new LockingView(context);
            addView(lockingView);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            boolean isBackKeyDown = event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;

            if (isBackKeyDown) {
                FloatWindowLockingScreen.this.doBackPressed();
                return true;
            }

            return super.dispatchKeyEvent(event);
        }
    }

    public FloatWindowLockingScreen(Context context) {
        this.context = context.getApplicationContext();

        // Check if in UI thread

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must init in UI thread");
        }
    }

    /**
     * Removes the locking view from the window, immediately or after a delay.
     *
     * @param delay The delay in ms.
     */
    public final void dismissLockingViewDelayed(int delay) {
        // Do nothing if dismiss is already scheduled or the locking view is not shown
        if (dismissScheduled || !isLockingScreenShowing()) {
            return;
        }

        // If we are told to hide, hide immediately
        dismissScheduled = true;
        // Even a zero delay goes through the main handler, so removal runs on the UI thread after
        // the current message, whatever thread the caller is on.
        if (delay == 0) {
            AppHolder.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    removeLockingView(FloatWindowLockingScreen.this);
                    // The flag is reset only after removal, so a later dismiss call can schedule
                    // again.
                    dismissScheduled = false;
                }
            });
        }

        // If we are told to hide with a delay, post runnable that will hide after time expires.
        else {
            AppHolder.mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    removeLockingView(FloatWindowLockingScreen.this);
                    dismissScheduled = false;
                }
            }, delay);
        }
    }

    /**
     * Locks on the screen instance, the same monitor used by the synchronized createLockingView,
     * so building and tearing down the overlay cannot interleave. A failure in removeView is
     * reported but does not stop the cleanup: children are detached and rootView is cleared either
     * way, which makes isLockingScreenShowing false.
     */
    public static void removeLockingView(FloatWindowLockingScreen screen) {
        synchronized (screen) {
            if (screen.rootView != null) {
                WindowManager windowManager = (WindowManager) screen.context.getSystemService(Context.WINDOW_SERVICE);
                try {
                    windowManager.removeView(screen.rootView);
                    logger.info("FloatWindowLockingScreen dismiss locking view");
                } catch (Exception e) {
                    CrashReporter.getInstance().recordException(e);
                }
                screen.rootView.removeAllViews();
                screen.rootView = null;
            }
        }
    }

    /**
     * Builds a fresh root view and LockingView from the manager's current LockConfig and adds it
     * as an overlay. Returns null if addView throws, which leaves rootView null in
     * showLockingScreen; if no WindowManager is available it still returns the view, unattached.
     */
    public final synchronized ViewGroup createLockingView() {
        LockingScreenManager lockingScreenManager = LockingScreenManager.getInstance(context);
        lockConfig = lockingScreenManager.lockConfig;


        // RootView
        FloatWindowRootView rootView = new FloatWindowRootView(context);
        lockingView = rootView.lockingView;
        lockingView.setDisguiseLockModeEnabled(disguiseLockModeEnabled);
        // Fingerprint is started here only outside disguise mode, so the disguised screen does not
        // bring up FingerprintActivity by itself.
        if (!disguiseLockModeEnabled) {
            startFingerprintActivity();
        }

        lockingView.setLockType(lockConfig.lockType);
        lockingView.setHidePatternPath(lockConfig.hidePatternPath);
        lockingView.setRandomPasswordKeyboard(lockConfig.randomPasswordKeyboard);
        lockingView.setLockingViewCallback(lockingViewCallback);
        lockingView.setVibrationFeedbackEnabled(lockConfig.vibrationFeedbackEnabled);

        WindowManager.LayoutParams rootLayoutParam = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(rootLayoutParam);
        rootView.setFocusableInTouchMode(true);

        // WindowManager
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        params.alpha = 1f;
        // Only FLAG_LAYOUT_IN_SCREEN is set, so the window stays focusable and receives key
        // events, which FloatWindowRootView needs for the back key.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        if (Build.VERSION.SDK_INT >= 28) {
            // 显示在刘海区域。
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from Android O on, where
        // TYPE_PHONE is no longer allowed; both need the draw-over-other-apps permission.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.OPAQUE;
        params.token = null;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        try {
            if (windowManager != null) {
                windowManager.addView(rootView, params);
                logger.info("FloatWindowLockingScreen show locking view");
                Analytics.getInstance().logEvent("float_window_locking_screen");
            } else {
                logger.error("WindowManager is null", null);
            }
        } catch (RuntimeException e) {
            logger.error("Exception when addView", e);
            CrashReporter.getInstance().recordException(e);
            return null;
        }
        return rootView;
    }

    @Override
    public void showLockingScreen(String packageName) {
        // Stored first because the callbacks use it for the icon, the app name, break-in records
        // and the unlock event.
        this.packageName = packageName;

        if (rootView == null) {
            try {
                this.rootView = createLockingView();
                logger.info("showLockingScreen, packageName: " + packageName);
            } catch (Exception e) {
                logger.error(null, e);
            }
        } else {
            // A second show while an overlay exists keeps the existing view, but packageName has
            // already been replaced, so the callbacks now refer to the new package.
            logger.error("mRoot view is not null, it should be null", null);
        }
    }

    @Override
    public void dismissLockingScreen() {
        // Removal is only posted, while the fingerprint teardown below runs at once, so
        // fingerprint state is gone before the overlay disappears.
        dismissLockingViewDelayed(0);
        FingerprintActivity.logger.info("==> clearFingerprint");
        FingerprintHelper.getInstance(context).cancel();
        // From API 28 on, the fingerprint activity is finished explicitly; on older versions only
        // the static references are dropped.
        if (Build.VERSION.SDK_INT >= 28) {
            FingerprintActivity fingerprintActivity = FingerprintActivity.instance;
            if (fingerprintActivity != null) {
                fingerprintActivity.finish();
            }
        }
        FingerprintActivity.instance = null;
        FingerprintActivity.fingerprintCallback = null;
        fingerprintCallback = null;
        // Empties the break-in manager's breakInPackages on every dismissal, whether it comes from
        // an unlock, a menu choice or the manager.
        BreakInAlertManager.getInstance(context).breakInPackages.clear();
    }

    @Override
    public void setDisguiseLockModeEnabled2(boolean disguiseLockModeEnabled) {
        this.disguiseLockModeEnabled = disguiseLockModeEnabled;
    }

    @Override
    public void showFingerprintUnlock() {
        // Depends on lockConfig, which is set the first time createLockingView runs.
        if (lockConfig.fingerprintEnabled) {
            Intent intent = new Intent(context, FingerprintActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            lockingView.setFingerprintVisibility(lockConfig.fingerprintEnabled);
        }
    }

    @Override
    public boolean isLockingScreenShowing() {
        return rootView != null;
    }

    /**
     * The back key hides the overlay after 500 ms without the fingerprint teardown of
     * dismissLockingScreen and without posting an unlock event; dialogs open through DialogUtils
     * are closed first.
     */
    void doBackPressed() {
        logger.info("FloatWindowLockingScreenRootView back button pressed");

        if (isLockingScreenShowing()) {
            DialogUtils.dismissDialog(context);
            dismissLockingViewDelayed(500);
        }
    }

    /**
     * Unlike showFingerprintUnlock, this also installs a new FingerprintUnlockCallback, replacing
     * any earlier one both in this field and in FingerprintActivity's static slot. It runs during
     * view creation and again whenever the view requests fingerprint.
     */
    public final void startFingerprintActivity() {
        if (lockConfig.fingerprintEnabled) {
            Intent intent = new Intent(context, FingerprintActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            lockingView.setFingerprintVisibility(lockConfig.fingerprintEnabled);

            fingerprintCallback = new FingerprintUnlockCallback(this);
            FingerprintActivity.fingerprintCallback = fingerprintCallback;
        }
    }


    /**
     * Bridges LockingView to this screen. It checks input against the hashes in lockConfig, uses
     * packageName for display and break-in records, and routes unlock, menu and back actions to
     * dismissal.
     */
    public final LockingView.LockingViewCallback lockingViewCallback = new LockingView.LockingViewCallback() {

        public void onFingerprintRequested() {
            FloatWindowLockingScreen.this.startFingerprintActivity();
        }

        @Override
        public boolean shouldUnlockWithPassword(LockingView lockingView, String pinCode) {
            String pinCodeHash = lockConfig.pinCodeHash;
            // A missing hash rejects every input instead of throwing.
            if (pinCodeHash == null) {
                logger.error("mLaunchLockingConfigData.pinCodeHash is null", null);
                return false;
            }

            return PasswordVerifier.verifyPin(pinCode, pinCodeHash);
        }

        @Override
        public boolean verifyPattern(LockingView lockingView, String patternCode) {
            String patternCodeHash = lockConfig.patternCodeHash;
            if (patternCodeHash == null) {
                logger.error("mLaunchLockingConfigData.patternCodeHash is null", null);
                return false;
            }

            return PasswordVerifier.verifyPattern(patternCode, patternCodeHash);
        }

        @Override
        public void onUnlocked(LockingView lockingView) {
            // 显示 Break in alerts 引导界面
            BreakInAlertManager breakInAlertManager = BreakInAlertManager.getInstance(context);
            BreakInAlertManager.AlertConfig alertConfig = breakInAlertManager.alertConfig;
            // The break-in screen opens only when alerts are enabled and at least one report row
            // is flagged new with a positive timestamp; for example, two such rows give a count of
            // 2 and open it.
            if (alertConfig != null && alertConfig.enabled) {
                AppLockDatabase database = breakInAlertManager.database;
                Cursor cursor = null;
                int breakInCount;
                try {
                    cursor = database.dbHelper.getReadableDatabase()
                            .query("break_in_report", null, "is_new = ? AND timestamp > ?", new String[]{"1", "0"},
                                    null, null, null);
                    // Only the row count is used, and the cursor is closed in finally even if the
                    // query or getCount throws.
                    breakInCount = cursor.getCount();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (breakInCount > 0) {
                    logger.info("onShowBreakInAlerts");

                    Intent intent = new Intent(context, BreakInAlertsAfterUnlockActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            // Dismissal starts before the event is posted, so listeners receive
            // PackageUnlockedEvent with the lock screen already being torn down.
            FloatWindowLockingScreen.this.dismissLockingScreen();

            EventBus.getDefault().post(new PackageUnlockedEvent(packageName));
        }

        @Override
        public void bindTitleBar(LockingView lockingView, ImageView iconImageView, TextView nameTextView) {
            AppIconLoader.loadIconAndName(context, packageName, iconImageView, nameTextView);
        }

        @Override
        public void bindBackground(LockingView lockingView, ImageView iconImageView) {
            AppIconLoader.loadIcon(context, packageName, iconImageView);
        }

        @Override
        public void onMenuItemClicked(LockingView lockingView, int option) {

            // Options 1 to 3 each open another screen; any other value opens nothing, but the lock
            // screen is still dismissed below.
            switch (option) {
                case 1:
                    Intent lockSettingIntent = new Intent(context, AppLockResetPasswordActivity.class);
                    lockSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(lockSettingIntent);
                    break;
                case 2:
                    AppLockManager.startVerifyMode(context, 1, null, true, false, true);
                    break;
                case 3:
                    AppLockManager.startVerifyMode(context, 3, packageName, true, false, true);
                    break;
            }
            FloatWindowLockingScreen.this.dismissLockingScreen();
        }

        @Override
        public void bindFakeForceStop(FakeForceStopDialogView dialogView) {
            // Loads the locked app's info so its name can fill the dialog message.
            AppInfo appInfo = new AppInfo(packageName);
            appInfo.load(context);
            dialogView.setDialogMessage(context.getString(R.string.dialog_message_fake_force_stop, appInfo.appName));
        }

        public boolean isLockEnabled(LockingView lockingView) {
            return lockConfig.enabled;
        }

        @Override
        public boolean isForgetPasswordAllowed(LockingView lockingView) {
            return AppLockManager.getInstance(context).isForgotPinEnabled();
        }

        @Override
        public void onDismiss() {
            doBackPressed();
        }

        @Override
        public void onPatternWrong(LockingView lockingView, String wrongInput) {
            // Each wrong pattern is passed to the break-in manager together with the package and
            // the current lock type.
            BreakInAlertManager.getInstance(context).recordBreakIn(packageName, lockConfig.lockType, wrongInput);
        }

        @Override
        public void onMenuCheckedChanged(LockingView lockingView, int setting, boolean on) {

            // Each toggle is saved to preferences and also applied to the live view, so the change
            // persists and shows at once; other setting values are ignored.
            switch (setting) {
                case 4:
                    AppLockPreferences.getInstance(context).setHidePatternPath(on);
                    FloatWindowLockingScreen.this.lockingView.setHidePatternPath(on);
                    break;
                case 5:
                    AppLockPreferences.getInstance(context).setRandomPasswordKeyboard(on);
                    FloatWindowLockingScreen.this.lockingView.setRandomPasswordKeyboard(on);
                    break;
            }

        }
    };

}
