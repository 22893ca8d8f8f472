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
import app.lock.screen.LockingScreen;
import core.app.feature.lock.business.screen.LockingScreenFingerprintCallback;
import core.monitor.crash.report.ExceptionReporter;
import com.welvelix.common.Logger;
import app.fingerprint.FingerprintListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class FingerprintActivity extends BaseActivity {

    public static final Logger logger = Logger.create(FingerprintActivity.class);
    public static FingerprintCallback fingerprintCallback = null;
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
        startIdentify();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    public final void startIdentify() {
        logger.info("====> startIdentify");
        FingerprintHelper.getInstance(this).startListening(new FingerprintListener() {
            @Override
            public void onFailed() {
                FingerprintCallback callback = fingerprintCallback;
                if (callback != null) {
                    LockingScreenFingerprintCallback screenCallback = (LockingScreenFingerprintCallback) callback;
                    LockingScreen.logger.info("==> onAuthFailed");
                    screenCallback.lockingScreen.lockingView.onFingerprintFailed();
                }
            }

            @Override
            public void onError(int code) {
                FingerprintCallback callback = fingerprintCallback;
                if (callback != null) {
                    LockingScreenFingerprintCallback screenCallback = (LockingScreenFingerprintCallback) callback;
                    LockingScreen.logger.info("==> onAuthSuccess, errorId: " + code);
                    if (code == 1) {
                        LockingScreen lockingScreen = screenCallback.lockingScreen;
                        String message = lockingScreen.context.getString(R.string.toast_try_too_many_with_fingerprint);
                        ViewGroup container = lockingScreen.container;
                        if (container != null) {
                            // Reuse the toast view if it was already added, then fade it out
                            View toastView = container.findViewById(R.id.fingerprint_toast);
                            if (toastView == null) {
                                toastView = LayoutInflater.from(lockingScreen.context).inflate(R.layout.view_fingerprint_toast, null);
                                lockingScreen.container.addView(toastView);
                            }
                            ((TextView) toastView.findViewById(androidx.media.R.id.text)).setText(message);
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
                    LockingScreenFingerprintCallback screenCallback = (LockingScreenFingerprintCallback) callback;
                    LockingScreen.logger.info("==> onAuthSuccess");
                    LockingScreen lockingScreen = screenCallback.lockingScreen;
                    lockingScreen.lockingViewCallback.onDismiss(lockingScreen.lockingView);
                }
            }
        });
        if (instance == null) {
            instance = this;
        }
        // Below Android P the activity closes itself shortly after starting identification
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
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
        try {
            overridePendingTransition(0, 0);
            super.finish();
        } catch (Exception e) {
            logger.error(null, e);
            ExceptionReporter.getInstance().report(e);
        }
    }

    public interface FingerprintCallback {
    }
}
