/*
 * Watches whether the app was left, by going home or being covered by another app, so that an
 * activity built on this base shows the lock screen when it comes back. Every onStart of such an
 * activity writes a start time shared by all of them. Each onStop posts a check 500 ms later: if
 * no start happened in the last 1500 ms, it marks this activity as needing the lock and clears the
 * shared unlocked flag. While that flag stays false, the next onStart shows the lock screen;
 * reportUnlocked sets it, and the onStart after that clears the need. The need survives recreation
 * through the saved state.
 */
package com.alsato.boost.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.alsato.boost.common.ui.activity.FCBaseActivity;

import com.alsato.boost.applock.business.AppLockManager;
import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.presenter.Presenter;

public abstract class AppLockSecureBaseActivity<P extends Presenter>
        extends FCBaseActivity<P> {

    /**
     * Bundle key for mNeedToLock, written and read only when the lock is enabled.
     */
    private static final String NEED_TO_LOCK = "NEED_TO_LOCK";

    /**
     * When true in the launch intent, the activity skips all lock tracking, including saving and
     * restoring state.
     */
    public static final String INTENT_EXTRA_KEY_DISABLE_LOCK = "disable_lock";

    private static Logger gDebug = Logger.forClass(AppLockSecureBaseActivity.class);
    /**
     * Static and shared by every subclass instance, so whichever activity started last decides
     * what the delayed stop check sees.
     */
    private static long gLastOnStartElapseTime = 0;
    /**
     * Shared across instances; set only by reportUnlocked and cleared only by the delayed stop
     * check.
     */
    private static boolean gIsUnlocked = false;

    private boolean mNeedToLock = false;
    /**
     * One-shot: the next onStop consumes it and returns without scheduling the check.
     */
    private boolean mPassLockForNextStop = false;
    private boolean mDisableLock = false;

    public static void reportUnlocked() {
        gIsUnlocked = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            mDisableLock = intent.getBooleanExtra(INTENT_EXTRA_KEY_DISABLE_LOCK, false);
        }

        // Restores under the same condition that onSaveInstanceState saves, so a disabled activity
        // never picks up a stale flag.
        if (savedInstanceState != null && !mDisableLock) {
            mNeedToLock = savedInstanceState.getBoolean(NEED_TO_LOCK, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!mDisableLock) {
            outState.putBoolean(NEED_TO_LOCK, mNeedToLock);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDisableLock) {
            return;
        }

        gLastOnStartElapseTime = SystemClock.elapsedRealtime();
        gDebug.debug("onStart, class: " + this.getClass());

        // The flag is not cleared here, so the lock screen comes up again on each start until
        // reportUnlocked has been called.
        if (!gIsUnlocked && mNeedToLock) {
            AppLockManager.showLockScreen(this, 4, null, false, false, false);
        }

        if (gIsUnlocked && mNeedToLock) {
            mNeedToLock = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDisableLock) {
            return;
        }

        gDebug.debug("onStop, class: " + this.getClass());

        // Go to home or covered by other app
        if (isFinishing()) {
            return;
        }

        if (mPassLockForNextStop) {
            mPassLockForNextStop = false;
            gDebug.debug("mPassLockForNextStop is true, don't lock");
            return;
        }

        // The delay gives the next activity of this family time to run onStart. For example,
        // opening another screen starts it about 0 ms after this stop, so the interval is about
        // 500 and nothing locks; going home leaves the last start at least 500 ms old, but only
        // one older than 1500 ms locks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                long interval = SystemClock.elapsedRealtime() - gLastOnStartElapseTime;
                if (Math.abs(interval) > 1500) {
                    gDebug.debug("Go to home or covered by other app, set to lock. Interval: " + interval);

                    mNeedToLock = true;
                    gIsUnlocked = false;
                }
            }
        }, 500);
    }

    /**
     * Lets the caller stop this activity once without it counting as leaving the app.
     */
    public void passLockForNextStop() {
        mPassLockForNextStop = true;
    }
}
