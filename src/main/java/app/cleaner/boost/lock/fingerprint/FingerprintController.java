package app.cleaner.boost.lock.fingerprint;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import app.fingerprint.FingerprintListener;

/**
 * Fingerprint check in front of private pages (the browser's bookmarks): on when the user turned fingerprint
 * unlock on and the device has a fingerprint enrolled.
 */
public class FingerprintController {
    private static volatile FingerprintController instance;

    public final Context context;
    public final FingerprintManagerCompat fingerprintManager;
    public CancellationSignal cancellationSignal;

    private FingerprintController(Context context) {
        this.context = context.getApplicationContext();
        this.fingerprintManager = FingerprintManagerCompat.from(this.context);
    }

    public static FingerprintController getInstance(Context context) {
        if (instance == null) {
            synchronized (FingerprintController.class) {
                if (instance == null) {
                    instance = new FingerprintController(context);
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return context.getSharedPreferences("app_lock", Context.MODE_PRIVATE).getBoolean("fingerprint_unlock_enabled", false)
                && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void startAuthentication(final FingerprintListener listener) {
        stopAuthentication();
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                if (errMsgId != 5) {
                    listener.onError(errMsgId == 7 || errMsgId == 9 ? FingerprintListener.ERROR_LOCKOUT : FingerprintListener.ERROR_UNKNOWN);
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                listener.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onFailed();
            }
        }, null);
    }

    public void stopAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
