/*
 * Fingerprint callback bound to the floating lock screen it belongs to; startFingerprintActivity
 * installs it as FingerprintActivity's static callback.
 */
package app.lock.screen;

import com.alsato.boost.applock.business.lockingscreen.FingerprintActivity;

public class FingerprintUnlockCallback implements FingerprintActivity.FingerprintCallback {

    public final FloatWindowLockingScreen screen;


    public FingerprintUnlockCallback(FloatWindowLockingScreen screen) {
        this.screen = screen;
    }
}
