/*
 * Serves as the base for screens that confirm the lock; subclasses supply the fingerprint view and
 * call onConfirmed when their own check passes. onCreate reads the purpose, a data string and
 * whether to stop the fingerprint scan from the intent. When fingerprint unlock is on in the
 * preferences, onStart starts identifying after 500 ms and onStop stops it. onConfirmed then acts
 * on the purpose. finish is overridden so that leaving a purpose-4 screen without unlocking sends
 * the user to MainActivity instead.
 */
package com.alsato.boost.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alsato.boost.common.ui.activity.FCBaseActivity;
import com.alsato.boost.main.ui.activity.MainActivity;

import com.alsato.boost.applock.business.AppLockManager;
import core.app.feature.lock.business.FingerprintHelper;
import app.suite.main.applock.prefs.AppLockPreferences;
import com.welvelix.common.Logger;
import app.fingerprint.FingerprintListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public abstract class ConfirmLockActivity extends FCBaseActivity {

    public static final String INTENT_KEY_PURPOSE = "purpose";
    public static final String INTENT_KEY_DATA = "data";
    public static final String INTENT_KEY_STOP_FINGERPRINT = "stop_fingerprint";
    private static final Logger gDebug = Logger.forClass(ConfirmLockActivity.class);

    /**
     * Defaults to 1 when the intent has no purpose, which opens AppLockMainActivity once
     * confirmed.
     */
    private int mPurpose = 1;
    private String mPurposeData;
    private boolean mIsFingerprintUnlockEnabled = false;
    /**
     * Defaults to true; when false, onStop leaves the fingerprint scan running.
     */
    private boolean mStopFingerprint = true;
    /**
     * Set only by onConfirmed and read by finish to decide where leaving goes.
     */
    private boolean mUnlockSuccessfully = false;

    private void initFingerprint() {
        // INVISIBLE rather than GONE keeps the container's layout space when fingerprint unlock is
        // off.
        getFingerprintContainer().setVisibility(mIsFingerprintUnlockEnabled ? View.VISIBLE : View.INVISIBLE);
    }

    private void shake() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        getFingerprintContainer().startAnimation(animation);
    }

    public abstract View getFingerprintContainer();

    /**
     * Final, so the purpose dispatch below stays the same for every subclass. A purpose outside 1
     * to 4 only marks success and stops the scan. The method does not finish the screen itself;
     * the fingerprint path calls finish after it.
     */
    public final void onConfirmed() {
        mUnlockSuccessfully = true;
        if (mIsFingerprintUnlockEnabled) {
            FingerprintHelper.getInstance(this).stopIdentify();
        }

        if (mPurpose == 1) {
            startActivity(new Intent(this, AppLockMainActivity.class));
        } else if (mPurpose == 2) {
            startActivity(new Intent(this, AppLockSettingsActivity.class));
        } else if (mPurpose == 3) {
            // Passes the intent's data string as it stands, and it may be null if the intent
            // carried none.
            AppLockManager.getInstance(this).cancelLock(mPurposeData);
            Toast.makeText(this, R.string.toast_cancel_to_lock_succeed, Toast.LENGTH_SHORT).show();
        } else if (mPurpose == 4) {
            AppLockSecureBaseActivity.reportUnlocked();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsFingerprintUnlockEnabled = AppLockPreferences.isFingerprintUnlockEnabled(this);
        mPurpose = getIntent().getIntExtra(INTENT_KEY_PURPOSE, 1);
        mPurposeData = getIntent().getStringExtra(INTENT_KEY_DATA);
        mStopFingerprint = getIntent().getBooleanExtra(INTENT_KEY_STOP_FINGERPRINT, true);
    }

    @Override
    public void finish() {
        if (!mUnlockSuccessfully) {
            // Leaving a secure page's lock screen without unlocking goes to the main page instead
            if (mPurpose == 4) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Returning here skips super.finish, so this call does not finish the activity
                // itself.
                return;
            }
        }
        super.finish();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        initFingerprint();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Start fingerprint identify
        if (mIsFingerprintUnlockEnabled) {
            // Each start posts its own delayed scan. A match confirms and closes the screen, a
            // miss shakes the fingerprint view, and an error shows a toast only when the
            // remaining-retry value is exactly 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gDebug.debug("Fingerprint startIdentify");
                    FingerprintHelper.getInstance(ConfirmLockActivity.this)
                            .startIdentify(new FingerprintListener() {
                                @Override
                                public void onSucceeded() {
                                    onConfirmed();
                                    finish();
                                }

                                @Override
                                public void onFailed() {
                                    shake();
                                }

                                @Override
                                public void onError(int fingerprintCanRetryInRemained) {
                                    if (fingerprintCanRetryInRemained == 1) {
                                        Toast.makeText(ConfirmLockActivity.this, getString(R.string.toast_try_too_many_with_fingerprint), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }, 500);
        }
    }

    @Override
    public void onStop() {
        // Stops the scan before super.onStop, and only when the intent did not ask to keep it
        // running.
        if (mStopFingerprint && mIsFingerprintUnlockEnabled) {
            FingerprintHelper.getInstance(this).stopIdentify();
        }
        super.onStop();
    }
}
