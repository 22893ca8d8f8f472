/*
 * Runs fingerprint listening for a FloatWindowLockingScreen and routes each result to it through
 * the static fingerprintCallback, which is cast to FingerprintUnlockCallback to reach the screen.
 * Listening starts in onCreate and again on each onNewIntent. A failure shakes the screen's
 * fingerprint views, error code 1 shows a fading message inside the screen's root view, and
 * success calls the screen's own onUnlocked. Any touch finishes the activity, and below Android P
 * it also finishes itself 100 ms after starting. While fingerprintCallback is null, results are
 * dropped.
 */
package com.alsato.boost.applock.business.lockingscreen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsato.boost.common.ui.activity.BaseActivity;
import core.app.feature.lock.business.FingerprintHelper;
import app.lock.screen.FingerprintUnlockCallback;
import app.lock.screen.FloatWindowLockingScreen;
import com.welvelix.common.CrashReporter;
import com.welvelix.common.Logger;
import app.fingerprint.FingerprintListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class FingerprintActivity extends BaseActivity {

    public static final Logger logger = Logger.create(FingerprintActivity.class);
    /**
     * Read each time a result arrives, not when listening starts. Any non-null value must be a
     * FingerprintUnlockCallback, or the casts below throw.
     */
    public static FingerprintCallback fingerprintCallback = null;
    /**
     * Holds the first instance that starts identification. Later instances never replace it,
     * because it is assigned only while null.
     */
    public static FingerprintActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("====> onCreate");
        startIdentify();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger.info("====> onNewIntent");
        // The reused instance restarts listening for each new intent.
        startIdentify();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch closes the activity before default touch handling runs.
        finish();
        return super.onTouchEvent(event);
    }

    public final void startIdentify() {
        logger.info("====> startIdentify");
        FingerprintHelper.getInstance(this).startListening(new FingerprintListener() {
            @Override
            public void onFailed() {
                // Copying the field to a local means the null check and the cast use the same
                // value.
                FingerprintCallback callback = fingerprintCallback;
                if (callback != null) {
                    FingerprintUnlockCallback screenCallback = (FingerprintUnlockCallback) callback;
                    FloatWindowLockingScreen.logger.info("==> onAuthFailed");
                    screenCallback.screen.lockingView.shakeFingerprintViews();
                }
            }

            @Override
            public void onError(int code) {
                FingerprintCallback callback = fingerprintCallback;
                if (callback != null) {
                    FingerprintUnlockCallback screenCallback = (FingerprintUnlockCallback) callback;
                    FloatWindowLockingScreen.logger.info("==> onAuthSuccess, errorId: " + code);
                    // Only code 1 shows a message, and only when the screen has a root view.
                    if (code == 1) {
                        FloatWindowLockingScreen lockingScreen = screenCallback.screen;
                        String message = lockingScreen.context.getString(R.string.toast_try_too_many_with_fingerprint);
                        ViewGroup container = lockingScreen.rootView;
                        if (container != null) {
                            // Reuse the toast view if it was already added, then fade it out
                            View toastView = container.findViewById(R.id.fingerprint_toast);
                            // The view is looked up by id so repeated errors reuse one message
                            // view instead of adding more.
                            if (toastView == null) {
                                toastView = LayoutInflater.from(lockingScreen.context).inflate(R.layout.view_fingerprint_toast, null);
                                container.addView(toastView);
                            }
                            ((TextView) toastView.findViewById(R.id.text)).setText(message);
                            // Alpha is reset to 1 so the message shows fully even after an earlier
                            // fade. It then stays for 2000 ms and fades out over 1000 ms, about 3
                            // seconds in all.
                            toastView.setAlpha(1.0F);
                            toastView.animate().alpha(0.0F).setDuration(1000L).setStartDelay(2000L);
                        }
                    }
                }
            }

            @Override
            public void onSucceeded() {
                FingerprintCallback callback = fingerprintCallback;
                if (callback != null) {
                    FingerprintUnlockCallback screenCallback = (FingerprintUnlockCallback) callback;
                    FloatWindowLockingScreen.logger.info("==> onAuthSuccess");
                    FloatWindowLockingScreen lockingScreen = screenCallback.screen;
                    // Success unlocks through the screen's own callback, the same path as a
                    // password unlock.
                    lockingScreen.lockingViewCallback.onUnlocked(lockingScreen.lockingView);
                }
            }
        });
        if (instance == null) {
            instance = this;
        }
        // Below Android P the activity closes itself shortly after starting identification
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // The Handler is bound to the looper of the calling thread, which is the main thread
            // when called from onCreate or onNewIntent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100L);
        }
    }

    @Override
    public void finish() {
        logger.info("==> finish");
        // An exception while finishing is logged and sent to CrashReporter instead of crashing.
        try {
            overridePendingTransition(0, 0);
            super.finish();
        } catch (Exception e) {
            logger.error(null, e);
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * An interface with no methods. Here it is only used as the type of fingerprintCallback.
     */
    public interface FingerprintCallback {
    }
}
