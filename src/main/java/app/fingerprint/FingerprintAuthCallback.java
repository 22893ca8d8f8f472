/*
 * Translates androidx fingerprint callbacks into the three FingerprintListener events, reading the
 * target listener and the self-cancel flag from a BuiltInFingerprintAuth. Every event is dropped
 * when no listener is set.
 */
package app.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

    public final BuiltInFingerprintAuth listener;

    public FingerprintAuthCallback(BuiltInFingerprintAuth listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        BuiltInFingerprintAuth.LOG.error("Fingerprint onAuthenticationError, errMsgId: " + errMsgId + ", errString: " + errString, null);
        // An error caused by the session's own cancel is logged and dropped, and clearing the flag
        // limits this to that single error.
        if (listener.selfCancelled) {
            BuiltInFingerprintAuth.LOG.debug("Self cancel");
            listener.selfCancelled = false;
            return;
        }

        if (listener.callback != null) {
            // Only lockout maps to ERROR_LOCKOUT; every other error code, including cancellation
            // by the user or system, becomes ERROR_UNKNOWN.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                listener.callback.onError(FingerprintListener.ERROR_LOCKOUT);
            } else {
                listener.callback.onError(FingerprintListener.ERROR_UNKNOWN);
            }
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // Called for a fingerprint that was read but not recognized; the session stays open for
        // further attempts.
        if (listener.callback != null) {
            listener.callback.onFailed();
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        BuiltInFingerprintAuth.LOG.error("Fingerprint onAuthenticationHelp, helpMsgId: " + helpMsgId + ", helpString: " + helpString, null);

        // Help hints such as a partial scan reach the listener as ERROR_UNKNOWN, the same code as
        // hard errors.
        if (listener.callback != null) {
            listener.callback.onError(FingerprintListener.ERROR_UNKNOWN);
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {

        // The result and any crypto object in it are not passed on; the listener only learns of
        // success.
        if (listener.callback != null) {
            listener.callback.onSucceeded();
        }

    }
}
